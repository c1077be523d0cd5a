/*
 * Click callback that forwards the tapped SavedClip to the profile view model, wrapped in
 * MenuEvent.SavedClipClick.
 */
package app.profile.ui

import search.nav.MenuEvent
import revive.app.feature.profile.domain.model.SavedClip
import revive.app.feature.profile.presentation.ProfileViewModel

internal class SavedClipClickHandler(private val viewModel: ProfileViewModel) :
    Function1<SavedClip, Unit> {

    override fun invoke(clip: SavedClip) {
        viewModel.sendEvent(MenuEvent.SavedClipClick(savedClip = clip))
    }
}
