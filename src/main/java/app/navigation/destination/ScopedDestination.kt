/*
 * Extends the destination context with a navigator factory; implementers re-declare the three
 * context properties unchanged and supply createDependencies, which ComposeDestination builds from
 * controller and entry.
 */
package app.navigation.destination

import androidx.compose.runtime.Immutable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import navigator.DestinationsNavigator
import spec.NavDestination2

@Immutable
interface ScopedDestination<T> : DestinationContext<T> {
    override val destination: NavDestination2<T>
    override val navBackStackEntry: NavBackStackEntry
    override val navController: NavController

    fun createDependencies(): DestinationsNavigator
}
