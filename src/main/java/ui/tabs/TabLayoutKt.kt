/*
 * Draws a pill-shaped segmented tab row. TabLayout turns each TabUiModel into a Tab labeled from
 * its string resource. It gives TabRow a TabIndicator instead of the default underline, and no
 * divider. selectedIndex decides both which Tab uses selectedColor and where the indicator sits.
 * Clicks go out through onTabSelected with the tapped model, so the caller must update
 * selectedIndex for the view to change.
 */
package ui.tabs

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@Composable
fun TabLayout(
    selectedIndex: Int,
    items: List<TabUiModel>,
    backgroundColor: Color,
    indicatorColor: Color,
    unselectedColor: Color,
    selectedColor: Color,
    onTabSelected: (TabUiModel)-> Unit,
    modifier: Modifier = Modifier
){
    // Passed as a lambda so TabRow composes the tabs inside its own layout, which gives each one
    // an equal share of the width.
    val tabs: @Composable () -> Unit = {
        items.forEachIndexed { index, tab ->
            val text = stringResource(id = tab.titleResId)
            // Selection comes only from position in items, so selectedIndex must lie in 0 until
            // items.size, because TabIndicator also indexes tabPositions with it.
            val selected = index == selectedIndex

               Tab(
                   unselectedColor = unselectedColor,
                   selectedColor = selectedColor,
                   text = text,
                   onClick = { onTabSelected(tab) },
                   selected = selected
               )
        }
    }

    // The 40.dp height and the RoundedCornerShape(50) clip make the whole row a capsule, since 50
    // is a percent and gives corners half the height.
    TabRow(
        selectedTabIndex = selectedIndex,
        backgroundColor = backgroundColor,
        modifier = modifier
            .height(40.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(50)),
        indicator = {
            TabIndicator(
                tabPositions = it,
                selectedIndex = selectedIndex,
                color = indicatorColor,
            )
        },
        divider = {},
        tabs = tabs
    )
}

@Composable
fun Tab(
    text: String,
    selected: Boolean,
    unselectedColor: Color,
    selectedColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val color = if (selected) {
        selectedColor
    } else {
        unselectedColor
    }

   Box(
       modifier = modifier
           .fillMaxSize()
           .zIndex(1f)
           .clip(RoundedCornerShape(50))
           .clickable { onClick() },
       contentAlignment = Alignment.Center,
   ) {
       Text(
           text = text,
           modifier = Modifier.align(Alignment.Center),
           color = color,
           textAlign = TextAlign.Center,
           style = MaterialTheme.typography.body1,
       )
   }
}

@Composable
fun TabIndicator(
    tabPositions: List<TabPosition>,
    selectedIndex: Int,
    color: Color
) {
    val transition = updateTransition(targetState = selectedIndex, label = "Tab indicator")
    // Each edge animates separately on the same spring. Moving from a tab spanning 0 to 100.dp to
    // one spanning 100 to 200.dp slides the start from 0 to 100 and the end from 100 to 200.
    val indicatorStart by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = "Indicator left"
    ) { page -> 
        tabPositions[page].left
    }
    
    val indicatorEnd by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = "Indicator right"
    ) { page -> 
        tabPositions[page].right
    }
    
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorStart)
            .width(indicatorEnd - indicatorStart)
            .padding(2.dp)
            .fillMaxSize()
            .clip(RoundedCornerShape(50))
            .background(color)
    )
}
