/*
 * Handles a delete tap on a saved clip. It sends an analytics event first, then deletes the clip
 * and asks the screen to navigate back. The event is sent only when a result tracker exists. The
 * deletion and navigation happen only when the screen was opened with SavedClipArguments.
 */
package animate.presentation

import analytics.filterNullValues
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.animate.presentation.model.SavedClipArguments

class DeleteClipCoroutine(private val viewModel: AnimateViewModel) {

    suspend operator fun invoke() {
        // content_type becomes animation_with_intro whenever the tracker has intro content. The
        // category and intro entries may be null when the tracker lacks them.
        viewModel.resultScreenTracker?.let {
            it.analytics.sendEvent(
                name = "profile_content_delete_tap",
                params = mapOf(
                    "session_id" to it.analytics.savedData.sessionId,
                    "content_source" to it.analytics.savedData.contentSource.label,
                    "content_id" to it.content.id,
                    "content_title" to it.content.title,
                    "content_hash" to it.content.videoId,
                    "content_category_id" to it.category?.id,
                    "content_category_title" to it.category?.title,
                    "content_search_query" to it.searchQuery,
                    "content_labels" to ReviveAnalytics.toContentTags(it.content, it.category),
                    "content_type" to if (it.introContent != null) "animation_with_intro" else "animation",
                    "intro_content_id" to it.introContent?.id,
                    "intro_content_title" to it.introContent?.title,
                ).filterNullValues(),
            )
        }

        // Any other argument type returns here, so no clip is deleted and no effect is set,
        // although the event above was already sent.
        val args = viewModel.getArgs().arguments as? SavedClipArguments ?: return

        // The clip is identified by its video URL, and the back effect is set only after
        // deleteClip returns.
        viewModel.savedClipRepository.deleteClip(args.savedClip.videoUrl)
        viewModel.setEffect(DeleteClipDoneLambda)
    }
}
