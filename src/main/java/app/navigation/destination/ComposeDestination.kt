/*
 * Gives a composable navigation destination lazily decoded arguments and builds its navigator from
 * the controller and back stack entry.
 */
package app.navigation.destination

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import navigator.DependenciesContainer
import navigator.DestinationsNavigator
import spec.NavDestination2

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ComposeDestination<T> : ScopedDestination<T> {
    // Arguments decoded from the back stack entry on first access.
    internal val lazyArgs by lazy(LazyThreadSafetyMode.NONE) {
        // The first read decodes and caches the arguments; NONE uses no locking, so concurrent
        // first reads could decode twice.
        destination.argsFrom(navBackStackEntry.arguments)
    }

    override fun createDependencies(): DestinationsNavigator {
        // Each call creates a new navigator bound to this destination's controller and back stack
        // entry.
        return DestinationsNavigator(navController, navBackStackEntry)
    }

    /**
     * Concrete holder taking the three context values as constructor properties, plus a composable
     * builder for the dependencies container.
     */
    internal class Impl<T>(
        override val destination: NavDestination2<T>,
        override val navBackStackEntry: NavBackStackEntry,
        override val navController: NavController,
        val dependenciesContainerBuilder: @Composable DependenciesContainer<*>.() -> Unit,
    ) : ComposeDestination<T>()
}
