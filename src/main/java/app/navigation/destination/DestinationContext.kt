/*
 * Groups a destination spec with its back stack entry and controller; @Immutable lets Compose
 * treat implementations as stable.
 */
package app.navigation.destination

import androidx.compose.runtime.Immutable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import spec.NavDestination2

@Immutable
interface DestinationContext<T> {
    val destination: NavDestination2<T>
    val navBackStackEntry: NavBackStackEntry
    val navController: NavController
}
