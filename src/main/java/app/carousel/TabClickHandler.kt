/*
 * Wraps a no-argument toggle as a tab callback that runs it only for unselected tabs.
 */
package app.carousel

import ui.tabs.TabUiModel

internal class TabClickHandler(
    private val onTabClick: () -> Unit
) : Function1<TabUiModel, Unit> {
    override fun invoke(currentTab: TabUiModel) {
        // Re-tapping the active tab is ignored, so the mode does not flip back.
        if(!currentTab.isSelected)
            onTabClick()
    }

}
