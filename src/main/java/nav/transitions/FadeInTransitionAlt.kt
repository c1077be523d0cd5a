/*
 * Supplies the same 700 ms, zero-delay fade-in as FadeInTransition. It ignores the scope, and
 * TransitionHolder's default instance uses it for both enter and pop-enter.
 */
package nav.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

object FadeInTransitionAlt : EnterTransitionProvider {
    @ExperimentalAnimationApi
    override fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeIn(tween(700, 0))
    }
}
