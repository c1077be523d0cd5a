package nav.transitions

import androidx.compose.animation.ExperimentalAnimationApi

/**
 * Class to hold the enter and exit transition providers for a specific entry in the navigation graph.
 *
 * @property enterTransition The transition to use when entering the entry.
 * @property exitTransition The transition to use when exiting the entry.
 * @property popEnterTransition The transition to use when popping into the entry.
 * @property popExitTransition The transition to use when popping out of the entry.
 */
@ExperimentalAnimationApi
class TransitionHolder(
    val enterTransition: EnterTransitionProvider = NoEnterTransition,
    val exitTransition: ExitTransitionProvider = NoExitTransition,
    val popEnterTransition: EnterTransitionProvider = enterTransition, // Defaults to the same as enter transition.
    val popExitTransition: ExitTransitionProvider = exitTransition  // Defaults to the same as exit transition.
) {
    /**
     * Providers are never null here. An unset enter or exit falls back to the no-animation
     * objects, and pop copies them.
     */
    companion object {
        /**
         * Lazy instance of the default TransitionHolder.
         * This instance uses the FadeInTransitionAlt and FadeOutTransitionAlt.
         */
        val defaultLazy = lazy {
            // This instance is built on first access of value and is shared afterwards. Its pop
            // transitions also fade, because they default to enter and exit.
            TransitionHolder(
                FadeInTransitionAlt,
                FadeOutTransitionAlt
            )
        }
    }
}
