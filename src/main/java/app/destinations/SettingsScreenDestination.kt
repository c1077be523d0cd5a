/*
 * Defines the settings screen as a navigation destination with a fixed route and no arguments.
 * When shown, it renders SettingsScreen with the scope's navigator and a recipient for results
 * sent back from the subscription destination.
 */
package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.settings.ui.SettingsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import revive.app.feature.subscription.presentation.SubscriptionResult

object SettingsScreenDestination : UnitDestination {

    /**
     * Route and base route match because no argument placeholders are added.
     */
    override val route: String
        get() = "settings_screen"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "settings_screen"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * The bundle is ignored, null included, because there are no arguments to read.
     */
    override fun argsFrom(bundle: Bundle?) = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The recipient is keyed by SubscriptionScreenDestination and SubscriptionResult. It
        // receives what that destination returns through its resultBackNavigator.
        SettingsScreen(
            navigator = destinationsNavigator,
            subscriptionResultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>(),
        )
    }
}
