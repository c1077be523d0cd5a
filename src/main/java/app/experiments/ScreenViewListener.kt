/*
 * Reports a screen view for every destination change, using the name extracted from the route; a
 * destination with no route passes the string "null" to the extractor.
 */
package app.experiments

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.transition.WordAnalytics

class ScreenViewListener(private val tracker: WordAnalytics) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        tracker.analytics.trackScreenView(tracker.extractScreenName(destination.route.toString()))
    }
}
