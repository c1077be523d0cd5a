/*
 * State reducer that ignores the previous ContentState and derives the next one only from the
 * captured clips.
 */
package app.profile.ui

import search.nav.ContentState
import revive.app.feature.profile.domain.model.SavedClip

internal class SetClipsStateUpdater(private val clips: List<SavedClip>) :
    Function1<ContentState, ContentState> {

    override fun invoke(previous: ContentState): ContentState {
        // An empty list maps to Loading rather than to an empty DisplayContent.
        return if (clips.isEmpty()) {
            ContentState.Loading
        } else {
            ContentState.DisplayContent(clips)
        }
    }
}
