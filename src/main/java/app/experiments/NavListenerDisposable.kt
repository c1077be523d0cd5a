/*
 * Unregisters the given destination listener from the controller when a Compose disposable effect
 * leaves composition, pairing with the registration in ScreenViewEffect.
 */
package app.experiments

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController

class NavListenerDisposable(
    private val navController: NavController,
    private val listener: NavController.OnDestinationChangedListener
) : DisposableEffectResult {
    override fun dispose() {
        navController.removeOnDestinationChangedListener(listener)
    }
}
