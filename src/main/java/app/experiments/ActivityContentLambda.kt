/*
 * Wraps a MainActivity and a BoxScope so that invoking it composes the activity's network snackbar
 * inside that scope.
 */
package app.experiments

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import revive.app.MainActivity

class ActivityContentLambda(
    private val activity: MainActivity,
    private val scope: BoxScope
) {
    @Composable
    operator fun invoke() {
        activity.NetworkConnectionSnackbar(scope)
    }
}
