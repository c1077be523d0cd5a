/*
 * Lists the events this screen's view model can receive. Only MenuItemClicked and SavedClipClick
 * carry data; the others are singleton objects with no payload.
 */
package search.nav

import app.presentation.base.Tab
import app.presentation.contract.UiEvent
import revive.app.feature.profile.domain.model.SavedClip

sealed interface MenuEvent : UiEvent {
    object Refresh : MenuEvent

    object Retry : MenuEvent

    data class MenuItemClicked(val menuItem: Tab) : MenuEvent

    object Search : MenuEvent

    object Cancel : MenuEvent

    object Reset : MenuEvent

    data class SavedClipClick(val savedClip: SavedClip) : MenuEvent
}
