/*
 * Flow collector that wraps each emitted clip list in a SetClipsStateUpdater and applies it
 * through viewModel.setState.
 */
package app.profile.ui

import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.profile.domain.model.SavedClip
import revive.app.feature.profile.presentation.ProfileViewModel

internal class ZalnoZaCollector(private val viewModel: ProfileViewModel) :
    FlowCollector<List<SavedClip>> {

    override suspend fun emit(value: List<SavedClip>) {
        viewModel.setState(SetClipsStateUpdater(clips = value))
    }
}
