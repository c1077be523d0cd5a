/*
 * Holds the tool screen's collections in observable Compose state, together with its close,
 * selection, video and collection callbacks. The constructor's list is written into the state
 * during init.
 */
package lanvavel.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.preview.IntroVideoUiCollection
import app.preview.PreviewMedia
import revive.app.feature.animate.presentation.AnimateViewModel.VideoActionLambda

class ToolViewState(
    collections: ArrayList<IntroVideoUiCollection>,
    val onCloseClick: () -> Unit,
    onVideoSelected: VideoActionLambda,
    val onVideoClick: (PreviewMedia.Video, IntroVideoUiCollection) -> Unit,
    val onCollectionClick: (IntroVideoUiCollection) -> Unit
) {
    /**
     * This assignment compiles only because VideoActionLambda is a (PreviewMedia.Video) -> Unit.
     */
    val onVideoSelected: (PreviewMedia.Video) -> Unit = onVideoSelected

    val collectionsState: MutableState<List<IntroVideoUiCollection>> = mutableStateOf(emptyList())

    /**
     * state and collectionsState refer to the same MutableState object, so writing through either
     * one updates both.
     */
    val state: MutableState<List<IntroVideoUiCollection>> = collectionsState

    init {
        // The caller's ArrayList is stored as-is. Later in-place edits to it do not count as a
        // state write; only assigning a new value does.
        collectionsState.value = collections
    }
}
