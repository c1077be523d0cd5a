/*
 * Defines the destination for QuaroliaContentScreen with no arguments and slide transitions.
 * Content builds the screen from the scope's navigator and a result recipient for
 * CameraDestination. This lets the screen receive the Uri that comes back from CameraDestination.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import screen.QuaroliaContentScreen
import navigation.transitions.NavSlideTransitions

object QuaroliaContentScreenDestination : UnitDestination {

    override val route: String get() = "quarolia_content_screen"

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    /**
     * The bundle is ignored, since this destination takes no arguments.
     */
    override fun argsFrom(bundle: Bundle?): Unit = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator
        // Keyed by CameraDestination and Uri, so a result from that screen reaches
        // QuaroliaContentScreen as a Uri.
        val resultRecipient = resultRecipient<CameraDestination, Uri>()
        QuaroliaContentScreen(
            navigator = navigator,
            cameraResultRecipient = resultRecipient,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    /**
     * It uses NavSlideTransitions instead of DestinationStyle.Default, so this screen's
     * transitions differ from the onboarding and profile destinations.
     */
    override val style: DestinationStyle
        get() = NavSlideTransitions

    /**
     * This is the same string as route, because no arguments are appended.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "quarolia_content_screen"
}
