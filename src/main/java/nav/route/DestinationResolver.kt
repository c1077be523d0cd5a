package nav.route

import androidx.navigation.NavBackStackEntry
import app.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.utils.destination

  public fun resolveDestination(entry: NavBackStackEntry): TypedDestination<*> {
    // Resolved through the registry of the nav host holding this entry; throws before
    // DestinationsNavHost has run.
    val dest = entry.destination()
    // A nav graph result is rejected, since only a destination can be returned.
    return when (dest) {
        is DestinationSpec<*> -> dest as TypedDestination<*>
        is NavGraphSpec -> error(
            "Cannot call `destination()` for a NavBackStackEntry which corresponds to a nav graph, use `route()` instead!",
        )
        else -> error("Unknown route $dest")
    }
}
