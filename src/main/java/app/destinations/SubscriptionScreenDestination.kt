/*
 * Defines the subscription screen as a typed destination. Its route carries a required source and
 * an optional payload. The invoke functions turn values into a route, and the two argsFrom
 * functions read them back from a bundle or a SavedStateHandle. Both directions use the same two
 * nav types, so writing and reading stay consistent. On exit, the content sends a
 * SubscriptionResult back to the caller.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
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
import fensaro.SubscriptionScreenPayloadFensaRo
import fensaro.SubscriptionFensaRo
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

object SubscriptionScreenDestination : TypedDestination<SubscriptionScreenArgs> {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "subscription_screen"

    /**
     * The source is a required path segment and the payload an optional query parameter. Both
     * placeholder names must match the argument names below.
     */
    override val route = "$baseRoute/{source}?payload={payload}"

    // Builds the route with the serialized source and optional payload filled in.
    operator fun invoke(
        source: SubscriptionSource,
        payload: SubscriptionScreenPayload? = null,
    ): Direction {
        // The payload query is always appended, even when null, and each value is encoded by the
        // nav type that later decodes it.
        return Direction(
            "$baseRoute/${SubscriptionFensaRo.navType.serializeValue(source)}" +
                "?payload=${SubscriptionScreenPayloadFensaRo.navType.serializeValue(payload)}"
        )
    }

    /** The route of [source] with no payload. */
    fun buildRouteWithoutPayload(source: SubscriptionSource): Direction = invoke(source)

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("source") {
                type = SubscriptionFensaRo.navType
            },
            navArgument("payload") {
                type = SubscriptionScreenPayloadFensaRo.navType
                // Nullable with a null default, so a route without a payload still resolves and
                // the payload is read as null.
                nullable = true
                defaultValue = null
            },
        )

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override fun argsFrom(bundle: Bundle?): SubscriptionScreenArgs {
        // A missing source throws, whereas a missing payload just yields null.
        val source = SubscriptionFensaRo.navType.safeGet(bundle, "source")
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
        val payload = SubscriptionScreenPayloadFensaRo.navType.safeGet(bundle, "payload")
        return SubscriptionScreenArgs(source, payload)
    }

    @Composable
    override fun DestinationScope<SubscriptionScreenArgs>.Content() {
        // The result goes back to the previous destination, such as the settings screen's
        // recipient.
        SubscriptionScreen(resultBackNavigator<SubscriptionResult>())
    }

    /**
     * Converts parsed arguments back into a route, so invoke(argsFrom(x)) rebuilds the same
     * direction.
     */
    override fun invoke(navArgs: SubscriptionScreenArgs): Direction = invoke(navArgs.source, navArgs.payload)

    /**
     * Applies the same rules as the bundle version: source is mandatory and payload may be null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SubscriptionScreenArgs = SubscriptionScreenArgs(
        SubscriptionFensaRo.navType.get(savedStateHandle, "source")
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
        SubscriptionScreenPayloadFensaRo.navType.get(savedStateHandle, "payload"),
    )
}
