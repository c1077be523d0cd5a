package app.carousel

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import revive.app.R
import app.gallery.state.SelectionState
import app.elverix.compose.ReviveIconButton
import app.theme.AppColors
import ui.tabs.TabLayout
import ui.tabs.TabUiModel

/**
 * A Compose UI component that displays and manages the photo editor.
 *
 * @param selectionMode Represents the current mode of the picker, either [SingleSelect] or [MultiSelect].
 * @param showTabs Indicates whether the tabs should be visible.
 * @param toggleSelectionMode Function to toggle between single and multi selection modes.
 * @param onCollageClicked Callback invoked when a collage item is clicked, providing the index of the clicked item.
 * @param onTranslationChanged Callback invoked when the image translation changes, providing the new offset.
 * @param onScaleClicked Callback invoked when the scale button is clicked.
 * @param modifier Optional [Modifier] to customize the layout or appearance.
 */
@Composable
fun PhotoEditor(
    selectionMode: SelectionState,
    showTabs: Boolean,
    toggleSelectionMode: () -> Unit,
    onCollageClicked: (Int) -> Unit,
    onTranslationChanged: (Offset) -> Unit,
    onScaleClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Rebuilt only when selectionMode changes; for either known mode exactly one tab is selected.
    val tabs = remember(selectionMode) { listOf(
        TabUiModel(
            titleResId = R.string.single,
            isSelected = selectionMode is SelectionState.SingleSelect
        ),
        TabUiModel(
            titleResId = R.string.multiple,
            isSelected = selectionMode is SelectionState.MultiSelect
        )
    )}

    // indexOfFirst gives -1 when no tab is selected, so the index falls back to 0 and TabLayout
    // never receives a negative value.
    val selectedTabIndex = remember(tabs) {
        derivedStateOf { tabs.indexOfFirst { it.isSelected}.takeIf{ it >= 0 } ?: 0 }
    }
    BoxWithConstraints(modifier) {
        // If selectionMode is neither subtype, no image content is drawn, but the scale button and
        // tabs below still appear.
        if(selectionMode is SelectionState.SingleSelect) {
            ScalableAsyncImage(
                selectionMode.selectedPhoto,
                onTranslationChanged,
                modifier = Modifier
                    .clipToBounds()
                    .clip(RoundedCornerShape(32.dp))
                    .fillMaxSize(),
                contentDescription ="")
        }else if(selectionMode is SelectionState.MultiSelect){
            val dayStateMetaData = selectionMode
            // Using the screen width as the height keeps the collage area square, for example
            // 360dp wide by 360dp tall.
            val screenWidth = configuration.screenWidthDp.dp
            Collages(
                content = dayStateMetaData.collageSections,
                // wraps the index callback into the two-argument callback Collages expects
                onItemClicked = remember(onCollageClicked) { IndexCallbackAdapter(onCollageClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenWidth),
                onTranslationChanged = onTranslationChanged,
                cardHeight = screenWidth
            )
        }
        val icon = painterResource(R.drawable.ic_scale)
        // The background and icon colors both follow isExpanded, so the button changes as a pair.
        val bgColor = if(selectionMode.selectedPhoto.isExpanded)
            AppColors.expandedButtonBackground
        else AppColors.controlBackground
        val iconColor = if(selectionMode.selectedPhoto.isExpanded)
            AppColors.expandedButtonIcon
        else AppColors.controlContent
        // Children of the box are drawn in order, so the button and tabs, placed after the image
        // content, sit on top of it.
        ReviveIconButton(
            modifier  = Modifier
                .padding(12.dp)
                .align(Alignment.BottomStart),
            background = bgColor,
            painter = icon,
            tint = iconColor,
            onClick = onScaleClicked
        )
        // The tabs share the bottom edge with the button; the 64dp horizontal padding keeps them
        // clear of it.
        if(showTabs) {
            TabLayout(
                selectedIndex = selectedTabIndex.value,
                items = tabs,
                backgroundColor = AppColors.controlBackground,
                selectedColor = AppColors.controlContent,
                indicatorColor = AppColors.tabIndicator,
                unselectedColor = AppColors.unselectedTabText,
                onTabSelected = remember(toggleSelectionMode) { TabClickHandler(toggleSelectionMode) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 64.dp, vertical = 12.dp),
            )
        }

    }
}
