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
class TransitionSet(
    val enterTransition: EnterTransitionProvider? = null,
    val exitTransition: ExitTransitionProvider? = null,
    val popEnterTransition: EnterTransitionProvider? = enterTransition, // Defaults to the same as enter transition.
    val popExitTransition: ExitTransitionProvider? = exitTransition  // Defaults to the same as exit transition.
) {
    /**
     * A null provider means this set supplies no transition for that case. Pop transitions copy
     * enter and exit unless they are given.
     */
    companion object {
        /**
         * Lazy instance of the default TransitionSet.
         * This instance uses the FadeInTransition and FadeOutTransition.
         */
        val defaultLazy = lazy {
            // This instance is built on first access of value and is shared afterwards. Its pop
            // transitions also fade, because they default to enter and exit.
            TransitionSet(
                FadeInTransition,
                FadeOutTransition
            )
        }
    }
}
