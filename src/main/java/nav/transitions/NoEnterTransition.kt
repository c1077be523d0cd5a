/*
 * Returns EnterTransition.None, so the entering screen appears without animation. TransitionHolder
 * uses it when no enter transition is passed.
 */
package nav.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry

object NoEnterTransition : EnterTransitionProvider {
    @ExperimentalAnimationApi
    override fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return EnterTransition.None
    }
}
