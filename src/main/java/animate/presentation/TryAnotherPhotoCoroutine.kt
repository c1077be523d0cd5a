/*
 * Handles the try-another-photo tap. It reads the current motion, logs a tap event with the
 * tracker's content details when a tracker exists, and then navigates to the carousel for that
 * motion.
 */
package animate.presentation

import analytics.filterNullValues
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

class TryAnotherPhotoCoroutine(private val viewModel: AnimateViewModel) {

    suspend operator fun invoke() {
        // The cast runs before logging, so a value that is not a Motion throws before any event is
        // sent.
        val data = (viewModel.getMotion() as FeedCollectionItem.Motion)

        // The parameters match the delete event in DeleteClipCoroutine, and only the event name
        // differs. Category and intro values may be null.
        viewModel.resultScreenTracker?.let {
            it.analytics.sendEvent(
                name = "profile_saved_clips_another_photo_tap",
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

        // Navigation happens whether or not a tracker existed to log the tap.
        viewModel.setEffect(TryAnotherPhotoAction(data))
    }
}
