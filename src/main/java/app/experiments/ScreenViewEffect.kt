/*
 * Registers a screen-view listener on the navigation controller for a disposable effect, and
 * returns a result that removes that same listener on disposal.
 */
package app.experiments

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavController
import app.ui.transition.WordAnalytics
import revive.app.feature.analytics.ReviveAnalytics

class ScreenViewEffect(
    private val analytics: ReviveAnalytics,
    private val navController: NavController
) {
    operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val analyticsTracker = WordAnalytics(analytics)
        val navListener = ScreenViewListener(analyticsTracker)
        navController.addOnDestinationChangedListener(navListener)
        // The disposable must hold this exact instance, because removal matches the registered
        // listener.
        return NavListenerDisposable(navController, navListener)
    }
}
