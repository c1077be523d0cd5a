package app.destinations

import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.navigation.destination.DefaultDestinationStyle
import app.navigation.destination.DestinationRoute
import app.navigation.destination.DestinationRouteFactory
import app.navigation.destination.DestinationStyle
import app.navigation.destination.ScopedDestination
import app.navigation.result.DestinationResultHelper
import app.uri.UriUtils
import carousel.CarouselScreenNavArgs
import app.carousel.screen.CarouselScreen
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.subscription.presentation.SubscriptionResult

object CarouselScreenDestination : TypedDestination {

    /**
     * displayStrategy is a required path segment. The three flags and the query follow as query
     * parameters in this order.
     */
    val ROUTE_PATTERN: String = "${getName()}/" + "{displayStrategy}?" + "isCachingEnabled={isCachingEnabled}&" + "isOnboarding={isOnboarding}&" + "searchQuery={searchQuery}"

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun getName(): String = "carousel_screen"

    override fun getRoutePattern(): String = ROUTE_PATTERN

    override fun getDeepLinks(): List<NavDeepLink> = emptyList()

    /**
     * This only unpacks navArgs, so both entry points build the same route.
     */
    fun buildRoute(navArgs: CarouselScreenNavArgs): DestinationRoute {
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
    ): DestinationRoute {
        val serializerArg0 = fensaro.DisplayStrategyFensaRo.navType.serializeAsValue(displayStrategy)
        val escapedArg0 = UriUtils.encodeUri(serializerArg0)
        val baseRoute = "${getName()}/$escapedArg0"

        val queryStringBuilder = StringBuilder()

        // Boolean.toString yields only "true" or "false", so no encoding is needed.
        val queryValue0 = isCachingEnabled.toString()
        queryStringBuilder.append("?isCachingEnabled=")
        queryStringBuilder.append(queryValue0)

        val queryValue1 = isOnboarding.toString()
        queryStringBuilder.append("&isOnboarding=")
        queryStringBuilder.append(queryValue1)

        val queryValue2 = fensaro.SearchQueryArgType.serializeAsQuery("searchQuery", searchQuery)
        queryStringBuilder.append("&searchQuery=")
        queryStringBuilder.append(queryValue2)

        // Example: "carousel_screen/<encoded
        // strategy>?isCachingEnabled=true&isOnboarding=false&searchQuery=…".
        return DestinationRouteFactory.create(baseRoute + queryStringBuilder)
    }

    override fun parseArgs(bundle: Bundle): Any {
        val navArg0 = fensaro.DisplayStrategyFensaRo.navType.get(bundle, "displayStrategy")

        if (navArg0 == null) {
            throw RuntimeException("'displayStrategy' argument is mandatory, but was not present!")
        }

        // Not nullable in CarouselScreenNavArgs. The declared default of true normally fills it,
        // so a null here throws.
        val navArg1 = fensaro.BooleanArgType.get(bundle, "isCachingEnabled") as Boolean?

        if (navArg1 == null) {
            throw RuntimeException("'isCachingEnabled' argument is not mandatory and not nullable but was not present!")
        }

        // Same rule as isCachingEnabled, with a declared default of false.
        val navArg2 = fensaro.BooleanArgType.get(bundle, "isOnboarding") as Boolean?

        if (navArg2 == null) {
            throw RuntimeException("'isOnboarding' argument is not mandatory and not nullable but was not present!")
        }

        val navArg3 = fensaro.SearchQueryArgType.get(bundle, "searchQuery") as String?

        return CarouselScreenNavArgs(
            displayStrategy = navArg0,
            isCachingEnabled = navArg1,
            isOnboarding = navArg2,
            searchQuery = navArg3
        )
    }

    @Composable
    override fun ScopedDestination<*>.Content() {
        val dependencies = createDependencies()
        // Results arrive from two screens: a Uri from CameraDestination and a SubscriptionResult
        // from SubscriptionScreenDestination.
        CarouselScreen(
            navigator = dependencies,
            cameraResultRecipient = DestinationResultHelper.resultRecipient(getBackStackEntry(),
                        CameraDestination::class.java
                        , Uri::class.java),
            subscriptionScreenResultRecipient = DestinationResultHelper.resultRecipient(getBackStackEntry(),
                        SubscriptionScreenDestination::class.java
                        , SubscriptionResult::class.java)
        )
    }

    /**
     * Names must match the placeholders in ROUTE_PATTERN.
     */
    override fun getArguments(): List<NamedNavArgument> = listOf(
        navArgument(name = "displayStrategy") {
            type = fensaro.DisplayStrategyFensaRo.navType
        },
        navArgument(name = "isCachingEnabled") {
            type = fensaro.BooleanArgType
            // This applies only when the route omits the key. buildRouteWith always writes it.
            defaultValue = true
        },
        navArgument(name = "isOnboarding") {
            type = fensaro.BooleanArgType
            defaultValue = false
        },
        navArgument(name = "searchQuery") {
            type = fensaro.SearchQueryArgType
            nullable = true
            defaultValue = null
        }
    )

    override fun getStyle(): DestinationStyle = DefaultDestinationStyle
}
