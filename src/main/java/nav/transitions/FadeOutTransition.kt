/*
 * Supplies an exit transition that fades the leaving screen out over 700 ms with no delay. It
 * ignores the scope argument, so every exit gets the same fade.
 */
package nav.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object FadeOutTransition : ExitTransitionProvider {
    @ExperimentalAnimationApi
    override fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return fadeOut(tween(700, 0))
    }
}
