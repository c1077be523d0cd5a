package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.subscription.route.SubscriptionScreen
import app.subscription.route.SubscriptionScreenArgs
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import fensaro.subscriptionScreenPayloadNavType
import fensaro.subscriptionSourceNavType
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

object SubscriptionScreenDestination : TypedDestination<SubscriptionScreenArgs> {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "subscription_screen"

    /**
     * The placeholder names must match the argument names below. Payload is a query parameter, so
     * a route without it still matches.
     */
    override val route = "$baseRoute/{source}?payload={payload}"

    // Builds the route with the serialized source and optional payload filled in.
    operator fun invoke(
        source: SubscriptionSource,
        payload: SubscriptionScreenPayload? = null,
    ): Direction {
        // Each value is serialized with the same nav type that parses it back in arguments and
        // argsFrom.
        return Direction(
            "$baseRoute/${subscriptionSourceNavType.serializeValue(source)}" +
                "?payload=${subscriptionScreenPayloadNavType.serializeValue(payload)}"
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("source") {
                type = subscriptionSourceNavType
            },
            navArgument("payload") {
                type = subscriptionScreenPayloadNavType
                nullable = true
                // An omitted payload arrives as null.
                defaultValue = null
            },
        )

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override fun argsFrom(bundle: Bundle?): SubscriptionScreenArgs {
        // Source is a required path segment. A null here throws instead of building args.
        val source = subscriptionSourceNavType.safeGet(bundle, "source")
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
        val payload = subscriptionScreenPayloadNavType.safeGet(bundle, "payload")
        return SubscriptionScreenArgs(source, payload)
    }

    @Composable
    override fun DestinationScope<SubscriptionScreenArgs>.Content() {
        // The result type must match the recipient declared in SettingsScreenDestination.
        SubscriptionScreen(resultBackNavigator<SubscriptionResult>())
    }
}
