/*
 * Returns ExitTransition.None, so the leaving screen disappears without animation.
 * TransitionHolder uses it when no exit transition is passed.
 */
package nav.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry

object NoExitTransition : ExitTransitionProvider {
    @ExperimentalAnimationApi
    override fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return ExitTransition.None
    }
}
