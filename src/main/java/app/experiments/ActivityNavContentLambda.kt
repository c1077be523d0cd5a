/*
 * Holds the activity, the navigation controller and analytics so that invoking it as a composable
 * runs the activity's screen-change tracking with them.
 */
package app.experiments

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import revive.app.MainActivity
import revive.app.feature.analytics.ReviveAnalytics

class ActivityNavContentLambda(
    private val activity: MainActivity,
    private val navController: NavController,
    private val analytics: ReviveAnalytics
) {
    @Composable
    operator fun invoke() {
        activity.trackScreenChanges(navController, analytics)
    }
}
