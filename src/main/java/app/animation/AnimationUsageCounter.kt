/*
 * Keeps a count of successful animations in Preferences, where each increment reads the stored
 * value and writes it back plus one; a companion check decides the image processing tooltip from a
 * separate stored count.
 */
package app.animation

import prefs.Preferences
import prefs.Preferences.PreferencesDefaults.getLongOrZero

class AnimationUsageCounter(
    val simpleDataSource: Preferences
) {
    var active = false

    val successfulAnimateCount
        get() = simpleDataSource.getLongOrZero("successful_animate_count")

    fun incrementAnimateCount() {
        simpleDataSource.putLong("successful_animate_count", successfulAnimateCount + 1L)
    }

    companion object {
        @JvmStatic
        fun shouldShowImageProcessingTooltip(counter: AnimationUsageCounter): Boolean {
            // The tooltip shows only while this count is below three, so a stored 2 gives true and
            // 3 gives false.
            val showTooltip = counter.simpleDataSource.getLongOrZero(
                "image_processing_tooltip"
            ) < 3L

            return showTooltip
        }
    }
}
