/*
 * Draws a padded tab row with one centered text tab per item, an indicator under the selected tab,
 * and a divider along the bottom edge of the enclosing box. The caller owns selection state:
 * tabIndex decides which tab is highlighted, and taps are only reported through onTabSelected. The
 * caller must therefore update tabIndex for the highlight to move.
 */
package app.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import kotlin.math.min
import ui.tabs.TabUiModel

@Composable
fun ReviveTabLayout(
    tabIndex: Int,
    items: List<TabUiModel>,
    modifier: Modifier = Modifier,
    onTabSelected: ((Int, TabUiModel) -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // The indicator index is clamped to the last tab, so a tabIndex of 5 with three items puts
        // it under tab 2. The built-in divider is emptied because the Box draws its own.
        TabRow(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            selectedTabIndex = tabIndex,
            backgroundColor = AppColors.backgroundColor,
            contentColor = AppColors.contentColor,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[min(tabIndex, items.size - 1)]),
                    2.dp,
                    AppColors.indicatorColor
                )
            },
            divider = { },
            tabs = {
                items.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == tabIndex,
                        onClick = { onTabSelected?.invoke(index, tab) },
                        selectedContentColor = AppColors.contentColor,
                        unselectedContentColor = AppColors.unselectedContentColor
                    ) {
                        Text(
                            text = stringResource(tab.titleResId),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            })
        // Drawn in the Box rather than the TabRow, so it runs the Box's full width, past the row's
        // 16dp side padding.
        Divider(
            Modifier.align(Alignment.BottomCenter),
            AppColors.dividerColor
        )
    }
}
