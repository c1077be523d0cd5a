/*
 * Logs a sound tap to analytics with the enabled flag and changes no state.
 */
package quarolia.ui

import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class ToggleMute(
    private val model: QuaroliaViewModel,
    private val enabled: Boolean
) {
    operator fun invoke() {
        model.analytics.trackContentSoundTap(null, null, null, null, enabled)
    }
}
