package app.destinations

import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.navigation.destination.DefaultDestinationStyle
import app.navigation.destination.DestinationStyle
import app.navigation.destination.ScopedDestination
import app.navigation.result.DestinationResultHelper
import camera.Camera

/**
 * Takes no arguments, so the route is only the name and parseArgs returns Unit.
 */
object CameraDestination : UnitDestination {

    const val NAME = "camera"

    val ROUTE_PATTERN: String = "$NAME"

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun getName(): String = NAME

    override fun getRoutePattern(): String = ROUTE_PATTERN

    override fun getDeepLinks(): List<NavDeepLink> = emptyList()

    override fun parseArgs(bundle: Bundle): Any = Unit

    @Composable
    override fun ScopedDestination<Unit>.Content() {
        // Camera gets a recipient typed to Uri. CarouselScreenDestination listens for Uri results
        // from CameraDestination.
        Camera(
            DestinationResultHelper.resultRecipientFor(destination, Uri::class.java, navController, getBackStackEntry())
        )
    }

    override fun getArguments(): List<NamedNavArgument> = listOf()

    override fun getStyle(): DestinationStyle = DefaultDestinationStyle
}
