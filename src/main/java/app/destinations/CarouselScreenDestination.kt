/*
 * Defines the carousel screen's navigation destination. A DisplayStrategy travels as the route's
 * path segment, while two flags and an optional search query travel as query parameters.
 * buildRoute unpacks CarouselScreenNavArgs into buildRouteWith, which writes the concrete route.
 * The two argsFrom overloads read the four values back from a Bundle or a SavedStateHandle. The
 * content wires the carousel to results returned by the camera and subscription destinations.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.resultRecipient
import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import carousel.CarouselScreenNavArgs
import app.carousel.screen.CarouselScreen
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.subscription.presentation.SubscriptionResult

object CarouselScreenDestination : TypedDestination<CarouselScreenNavArgs> {

    /**
     * The query keys here must match those appended in buildRouteWith and those declared in
     * arguments.
     */
    val ROUTE_PATTERN: String = "$baseRoute/" + "{displayStrategy}?" + "isCachingEnabled={isCachingEnabled}&" + "isOnboarding={isOnboarding}&" + "searchQuery={searchQuery}"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "carousel_screen"

    override val route: String get() = ROUTE_PATTERN

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    fun buildRoute(navArgs: CarouselScreenNavArgs): Direction {
        val displayStrategy = navArgs.displayStrategy
        val isCachingEnabled = navArgs.isCachingEnabled
        val isOnboarding = navArgs.isOnboarding
        val searchQuery = navArgs.searchQuery
        return buildRouteWith(displayStrategy, isCachingEnabled, isOnboarding, searchQuery)
    }

    fun buildRouteWith(
        displayStrategy: DisplayStrategy,
        isCachingEnabled: Boolean,
        isOnboarding: Boolean,
        searchQuery: String?
    ): Direction {
        val serializerArg0 = fensaro.DisplayStrategyFensaRo.navType.serializeValue(displayStrategy)
        val escapedArg0 = serializerArg0
        // This is the path part: carousel_screen/ followed by the serialized strategy. The right
        // side refers to the property, because this local is not yet in scope.
        val baseRoute = "$baseRoute/$escapedArg0"

        val queryStringBuilder = StringBuilder()

        // Booleans are written as true or false. With caching on, onboarding off and query x, the
        // suffix is ?isCachingEnabled=true&isOnboarding=false&searchQuery= followed by the
        // serialized x.
        val queryValue0 = isCachingEnabled.toString()
        queryStringBuilder.append("?isCachingEnabled=")
        queryStringBuilder.append(queryValue0)

        val queryValue1 = isOnboarding.toString()
        queryStringBuilder.append("&isOnboarding=")
        queryStringBuilder.append(queryValue1)

        // A null query still goes through serializeValue, and the key is always appended.
        val queryValue2 = DestinationsStringNavType.serializeValue("searchQuery", searchQuery)
        queryStringBuilder.append("&searchQuery=")
        queryStringBuilder.append(queryValue2)

        return Direction(baseRoute + queryStringBuilder)
    }

    override fun argsFrom(bundle: Bundle?): CarouselScreenNavArgs {
        val navArg0 = fensaro.DisplayStrategyFensaRo.navType.safeGet(bundle, "displayStrategy")

        if (navArg0 == null) {
            throw RuntimeException("'displayStrategy' argument is mandatory, but was not present!")
        }

        // Each flag has a declared default but is not nullable, so a null from the bundle is
        // rejected here instead of reaching the non-nullable field.
        val navArg1 = DestinationsBooleanNavType.safeGet(bundle, "isCachingEnabled") as Boolean?

        if (navArg1 == null) {
            throw RuntimeException("'isCachingEnabled' argument is not mandatory and not nullable but was not present!")
        }

        val navArg2 = DestinationsBooleanNavType.safeGet(bundle, "isOnboarding") as Boolean?

        if (navArg2 == null) {
            throw RuntimeException("'isOnboarding' argument is not mandatory and not nullable but was not present!")
        }

        // Only the query may be absent.
        val navArg3 = DestinationsStringNavType.safeGet(bundle, "searchQuery") as String?

        return CarouselScreenNavArgs(
            displayStrategy = navArg0,
            isCachingEnabled = navArg1,
            isOnboarding = navArg2,
            searchQuery = navArg3
        )
    }

    @Composable
    override fun DestinationScope<CarouselScreenNavArgs>.Content() {
        val dependencies = destinationsNavigator
        // Two recipients: one for a Uri from CameraDestination and one for a SubscriptionResult
        // from SubscriptionScreenDestination.
        CarouselScreen(
            navigator = dependencies,
            cameraResultRecipient = resultRecipient<CameraDestination, Uri>(),
            subscribeResultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>()
        )
    }

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(name = "displayStrategy") {
            type = fensaro.DisplayStrategyFensaRo.navType
        },
        navArgument(name = "isCachingEnabled") {
            type = DestinationsBooleanNavType
            // Caching is on unless a route says otherwise, and isOnboarding below defaults to
            // false.
            defaultValue = true
        },
        navArgument(name = "isOnboarding") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument(name = "searchQuery") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        }
    )

    override val style: DestinationStyle get() = DestinationStyle.Default

    /**
     * Delegates to buildRoute, so both entry points produce the same route.
     */
    override fun invoke(navArgs: CarouselScreenNavArgs): Direction = buildRoute(navArgs)

    /**
     * Mirrors the Bundle overload, with the same exceptions and messages, for callers that hold a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CarouselScreenNavArgs = CarouselScreenNavArgs(
        displayStrategy = fensaro.DisplayStrategyFensaRo.navType.get(savedStateHandle, "displayStrategy")
            ?: throw RuntimeException("'displayStrategy' argument is mandatory, but was not present!"),
        isCachingEnabled = DestinationsBooleanNavType.get(savedStateHandle, "isCachingEnabled")
            ?: throw RuntimeException("'isCachingEnabled' argument is not mandatory and not nullable but was not present!"),
        isOnboarding = DestinationsBooleanNavType.get(savedStateHandle, "isOnboarding")
            ?: throw RuntimeException("'isOnboarding' argument is not mandatory and not nullable but was not present!"),
        searchQuery = DestinationsStringNavType.get(savedStateHandle, "searchQuery"),
    )
}
