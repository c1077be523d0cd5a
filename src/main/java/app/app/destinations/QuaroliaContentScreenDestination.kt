package app.destinations

import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import screen.QuaroliaContentScreen
import navigation.transitions.NavSlideTransitions

/**
 * Destination with no arguments. The route has no placeholders, so `a` and `i` must stay the same
 * string.
 */
object QuaroliaContentScreenDestination : UnitDestination {

    override fun a(): String = "quarolia_content_screen"

    override fun e(): List<NavDeepLink> = emptyList()

    override fun f(bundle: Bundle?): Unit = Unit

    @Composable
    override fun s8.a<Unit>.g() {
        val navigator = this.c()
        // Keyed by CameraDestination and Uri, so a result from that screen reaches
        // QuaroliaContentScreen as a Uri.
        val resultRecipient = r8.c.d(
            this.a(),
            CameraDestination::class.java,
            Uri::class.java
        )
        QuaroliaContentScreen(
            navigator = navigator,
            resultRecipient = resultRecipient,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: t8.b_2
        get() = NavSlideTransitions

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun i(): String = "quarolia_content_screen"
}
