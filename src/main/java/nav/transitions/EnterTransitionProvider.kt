package nav.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavBackStackEntry

/**
 * Interface to provide a transition for when a screen is entering.
 */
interface EnterTransitionProvider {
    /**
     * Implementations must carry this opt-in as well. The fade and none providers ignore scope.
     */
    @ExperimentalAnimationApi
    fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition
}
