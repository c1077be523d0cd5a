/*
 * Registers ElveRixScreen as an argument-free destination with the default style and no deep
 * links. argsFrom ignores any bundle and returns Unit, and Content draws the screen without giving
 * it a navigator.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.elverix.presentation.ElveRixScreen

object ElveRixScreenDestination : UnitDestination {

    /**
     * route and baseRoute are the same string because there are no arguments to append.
     */
    override val route: String
        get() = "hard_update_screen"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "hard_update_screen"

    override val arguments: List<NamedNavArgument> = emptyList()

    override val deepLinks: List<NavDeepLink> = emptyList()

    override val style: DestinationStyle = DestinationStyle.Default

    override fun argsFrom(bundle: Bundle?) = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ElveRixScreen()
    }
}
