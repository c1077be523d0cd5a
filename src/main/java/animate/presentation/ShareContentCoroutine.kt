/*
 * Handles a share action. It logs a share tap with the tracker's content details and the chosen
 * action, then either shares the motion or requests storage permission. Logging happens only when
 * a tracker exists.
 */
package animate.presentation

import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem
import ui.resources.IconTextItem

class ShareContentCoroutine(private val viewModel: AnimateViewModel, private val action: IconTextItem, private val awaitSuccess: Boolean) {

    suspend operator fun invoke() {
        // The cast runs before logging, so a motion that is not a FeedCollectionItem.Motion throws
        // before any event is sent.
        val data = (viewModel.getMotion() as FeedCollectionItem.Motion)

        viewModel.resultScreenTracker?.let {
            it.analytics.trackContentRefaceShareTap(
                it.content,
                it.category,
                it.introContent,
                it.fantomasCount,
                it.effectType?.label(),
                it.facesFound,
                it.facesUsed,
                action,
                it.searchQuery,
                it.refaceType,
                it.isCollage,
                it.tool,
            )
        }

        // When awaitSuccess is false, a storage permission request is set instead of sharing.
        if (awaitSuccess) {
            viewModel.shareMotion(action, data)
        } else {
            viewModel.setEffect(ShareContentFallback)
        }
    }
}
