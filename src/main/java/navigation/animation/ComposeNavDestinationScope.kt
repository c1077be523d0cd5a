/*
 * Bundles a navigation destination, its back stack entry and its controller into one receiver. It
 * also forwards every AnimatedVisibilityScope member to the supplied animation scope, so
 * destination content can navigate and animate through a single object.
 */
package navigation.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import dependency.DependenciesContainer
import destination.NavDestination2
import app.navigation.destination.ComposeDestination

@ExperimentalAnimationApi
class ComposeNavDestinationScope<T>(
    override val destination: NavDestination2<T>,
    override val navBackStackEntry: NavBackStackEntry,
    override val navController: NavController,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    val dependenciesContainerBuilder: @Composable (DependenciesContainer<*>) -> Unit,
) : ComposeDestination<T>(), AnimatedVisibilityScope by animatedVisibilityScope
