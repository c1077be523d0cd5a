/*
 * Single shared holder for the app's root navigation graph. It lists the screen destinations that
 * the graph registers, with no nested graphs.
 */
package nav.route

import app.destinations.AnimateScreenDestination
import app.destinations.CameraDestination
import app.destinations.CarouselScreenDestination
import app.destinations.CategoryScreenDestination
import app.destinations.FavouritesScreenDestination
import app.destinations.FeatureOnboardingScreenDestination
import app.destinations.ElveRixScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.ImageProcessingScreenDestination
import app.destinations.OnboardingScreenDestination
import app.destinations.ProfileScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.QuaroliaScreenDestination
import app.destinations.SearchScreenDestination
import app.destinations.SettingsScreenDestination
import app.destinations.SplashScreenDestination
import app.destinations.SubscriptionScreenDestination

public object NavGraphs {


    /**
     * Built once, on the first access to NavGraphs. The list order is kept in destinations and
     * counts for NavGraph equality, while lookups by route go through destinationsByRoute.
     * NavGraph always uses SplashScreenDestination as its startRoute, so taking it out of this
     * list would leave that route with no entry in destinationsByRoute.
     */
    public val root: NavGraph = NavGraph(
        destinations = listOf(
            AnimateScreenDestination,
            CarouselScreenDestination,
            CategoryScreenDestination,
            CameraDestination,
            FavouritesScreenDestination,
            ElveRixScreenDestination,
            HomeScreenDestination,
            FeatureOnboardingScreenDestination,
            OnboardingScreenDestination,
            ImageProcessingScreenDestination,
            ProfileScreenDestination,
            QuaroliaContentScreenDestination,
            QuaroliaScreenDestination,
            SearchScreenDestination,
            SettingsScreenDestination,
            SubscriptionScreenDestination,
            SplashScreenDestination,
        )
    )
}
