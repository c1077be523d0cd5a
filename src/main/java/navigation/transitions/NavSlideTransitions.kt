/*
 * Supplies horizontal slide animations for screens that use this style. Forward navigation slides
 * the new screen in from the right and the old one out to the left, and popping reverses both
 * directions. Each of the four transitions lasts 300 ms. Each one returns null instead of a slide
 * when the other side of the navigation is the subscription, carousel or splash screen. The
 * offsets come from the four fixed-offset lambdas in this package.
 */
package navigation.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import app.destinations.CarouselScreenDestination
import app.destinations.SplashScreenDestination
import app.destinations.SubscriptionScreenDestination
import com.ramcosta.composedestinations.spec.DestinationStyle
import nav.route.resolveDestination

object NavSlideTransitions : DestinationStyle.Animated {

    /**
     * Checks initialState, the entry being left, so arriving from one of the three listed screens
     * gives no slide.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition? {
        val destination = resolveDestination(initialState)
        return when(destination) {
            SubscriptionScreenDestination,
            CarouselScreenDestination -> {
                null
            }
            // Splash has its own branch but gets the same null result as the two screens above it.
            SplashScreenDestination -> {
                null
            }
            else -> {
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 300
                    ),
                    initialOffsetX = ForwardEnterOffset
                )
            }
        }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? {
        // Keyed on targetState, the entry being opened, so leaving toward one of the listed
        // screens gives no slide.
        val destination = resolveDestination(targetState)
        return when(destination) {
            SubscriptionScreenDestination,
            CarouselScreenDestination -> {
                null
            }
            SplashScreenDestination -> {
                null
            }
            else -> {
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 300
                    ),
                    targetOffsetX = ForwardExitOffset
                )
            }
        }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition? {
        // Uses the same screens as enterTransition, but the new screen comes in from the left: it
        // starts at x = -1000 and eases to 0 over 300 ms.
        val destination = resolveDestination(initialState)
        return when(destination) {
            SubscriptionScreenDestination,
            CarouselScreenDestination -> {
                null
            }
            SplashScreenDestination ->  {
                null
            }
            else -> {
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 300
                    ),
                    initialOffsetX = BackwardEnterOffset
                )
            }
        }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition? {
        // Mirrors exitTransition, with the leaving screen moving right to x = 1000, so a pop
        // reverses a forward move.
        val destination = resolveDestination(targetState)
        return when(destination) {
            SubscriptionScreenDestination,
            CarouselScreenDestination -> {
                null
            }
            SplashScreenDestination -> {
                null
            }
            else -> {
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 300
                    ),
                    targetOffsetX = BackwardExitOffset
                )
            }
        }
    }
}
