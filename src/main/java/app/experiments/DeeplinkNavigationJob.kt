/*
 * Routes deeplink events to screens once onboarding is finished. The controller's current back
 * stack entries first pass a filter that drops the splash route, and drops every entry while the
 * onboarding flag is not stored as true. Each entry that passes restarts collection of the
 * activity's deeplink flow and cancels the previous collection. Every event then reaches a
 * collector that turns it into a navigate call. Because those navigate calls change the current
 * entry, handling an event itself restarts the deeplink collection.
 */
package app.experiments

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.destinations.CarouselScreenDestination
import app.destinations.CategoryScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.navigation.Destination
import app.navigation.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import revive.app.MainActivity
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.subscription.presentation.SubscriptionSource
import carousel.CarouselScreenNavArgs
import category.CategoryNavArgs

class DeeplinkNavigationJob(
    private val navController: NavController,
    private val activity: MainActivity
) {

    suspend fun navigate() {
        // transformLatest cancels the running mapper block when a new entry arrives, so deeplink
        // events are only handled under the latest entry that passed the filter.
        BackStackEntryFlow(
            upstream = navController.currentBackStackEntryFlow,
            activity = activity
        ).transformLatest<NavBackStackEntry, Event> { entry ->
            DeeplinkFlatMapper(activity).invoke(this, entry)
        }.collect(DeeplinkNavigationCollector(navController, activity))
    }

    class DeeplinkFlatMapper(private val activity: MainActivity) {
        suspend operator fun invoke(collector: FlowCollector<Event>, entry: NavBackStackEntry) {
            // Forwards every deeplink event straight to the transform's collector; the entry
            // argument is never read.
            activity.deeplinkManager.deeplinkFlow.collect(collector)
        }
    }

    class BackStackEntryFlow(
        private val upstream: Flow<NavBackStackEntry>,
        private val activity: MainActivity
    ) : Flow<NavBackStackEntry> {
        override suspend fun collect(collector: FlowCollector<NavBackStackEntry>) {
            upstream.collect(
                OnboardingFilterCollector(collector, activity)
            )
        }

        class OnboardingFilterCollector(
            private val downstream: FlowCollector<NavBackStackEntry>,
            private val activity: MainActivity
        ) : FlowCollector<NavBackStackEntry> {
            override suspend fun emit(value: NavBackStackEntry) {
                val isSplashScreen = value.destination.route == "splash_screen"
                // The preference is read on every emission with a default of false, so entries are
                // dropped until the flag is set; after onboarding, a move to "splash_screen" is
                // still dropped while any other route passes.
                if (
                    !isSplashScreen
                    && activity.userPrefs.simpleDataSource.getBoolean("is_onboarding_finished", false)
                ) downstream.emit(value)
            }
        }
    }

    class DeeplinkNavigationCollector(
        private val navController: NavController,
        private val activity: MainActivity
    ) : FlowCollector<Event> {


        /**
         * Each event becomes at most one navigate call; event types and features not matched below
         * are ignored without error.
         */
        override suspend fun emit(value: Event) = when (value) {

            is Event.DisplayMotion -> navController.navigate(
                route = CarouselScreenDestination.buildRoute(
                    CarouselScreenNavArgs(
                        displayStrategy = DisplayStrategy.DisplayFromDeeplink(
                            motionId = value.id,
                            videoId = value.videoId
                        )
                    )
                ).route
            )

            is Event.DisplayCategory -> navController.navigate(
                route = CategoryScreenDestination.buildRoute(
                    CategoryNavArgs(
                        source = CollectionStartSource.Deeplink(id = value.id),
                        isFromSimilarContent = false
                    )
                ).route
            )

            is Event.OpenFeature -> when (value.feature) {
                Destination.Home -> navController.navigate(route = QuaroliaContentScreenDestination.route)
                is Destination.Paywall -> {
                    // The preference flag is set before navigating to the subscription screen,
                    // which receives the paywall's config name through a deeplink source.
                    activity.userPrefs.active = true
                    navController.navigate(
                        route = SubscriptionScreenDestination(
                            source = SubscriptionSource.Deeplink(configName = value.feature.configName),
                            payload = null
                        ).route
                    )
                }
                else -> Unit
            }

            else -> Unit
        }
    }
}
