/*
 * Handles the done tap. It reports the tap to analytics only when a tracker exists, then may arm
 * the rating prompt, then emits a dismiss effect.
 */
package animate.presentation

import export.ScreenEffect
import revive.app.feature.animate.presentation.AnimateViewModel

internal fun AnimateViewModel.handleDoneEvent() {
    resultScreenTracker?.let { tracker ->
        tracker.analytics.trackContentRefaceDoneTap(
            tracker.content,
            tracker.category,
            tracker.introContent,
            tracker.searchQuery,
            tracker.effectType?.label(),
            tracker.fantomasCount,
            tracker.refaceType,
            tracker.isCollage,
            tracker.tool,
        )
    }

    animationUsageCounter.run {
        // The predicate is set only while the shown flag reads false, and an absent flag counts as
        // false.
        if (!simpleDataSource.getBoolean("rate_app_dialog_shown", false)) {
            simpleDataSource.putBoolean("rate_app_dialog_predicate", true)
        }
    }

    setEffect {
        ScreenEffect.DismissRationale
    }
}
