/*
 * Registers the camera screen, which takes no arguments. Its route is the bare name with no path
 * or query parts, and argument parsing yields Unit. Its content gives the Camera composable a
 * result-back navigator, so it can return a nullable Uri to the screen that opened it.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import camera.Camera

object CameraDestination : UnitDestination {

    const val NAME = "camera"

    val ROUTE_PATTERN: String = "$NAME"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = NAME

    override val route: String get() = ROUTE_PATTERN

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    /**
     * There are no arguments, so a null or empty bundle is accepted.
     */
    override fun argsFrom(bundle: Bundle?): Unit = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        Camera(
            resultBackNavigator<Uri?>()
        )
    }

    override val arguments: List<NamedNavArgument> get() = listOf()

    override val style: DestinationStyle get() = DestinationStyle.Default
}
