package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import animate.presentation.AnimateScreen
import app.navigation.destination.DefaultDestinationStyle
import app.navigation.destination.DestinationRoute
import app.navigation.destination.DestinationRouteFactory
import app.navigation.destination.DestinationStyle
import app.navigation.destination.ScopedDestination
import app.navigation.result.DestinationResultHelper
import app.uri.UriUtils
import fensaro.ListSeparatorFormatter
import fensaro.SearchQueryArgType
import revive.app.feature.animate.presentation.model.AnimateScreenArguments
import revive.app.feature.animate.presentation.model.AnimateScreenNavArgs
import revive.app.feature.subscription.presentation.SubscriptionResult

object AnimateScreenDestination : TypedDestination {

    /**
     * arguments is a required path segment and the rest are query parameters. The names here must
     * match those written by buildRoute and read in parseArgs.
     */
    val ROUTE_PATTERN: String = "${getName()}/" + "{arguments}?" + "searchQuery={searchQuery}&" + "tools={tools}&" + "preconfiguredVideoId={preconfiguredVideoId}"

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun getName(): String = "animate_screen"

    override fun getRoutePattern(): String = ROUTE_PATTERN

    override fun getDeepLinks(): List<NavDeepLink> = emptyList()

    fun buildRoute(
        arguments: AnimateScreenArguments,
        searchQuery: String?,
        tools: ArrayList<String>?,
        preconfiguredVideoId: Long?
    ): DestinationRoute {
        // The serialized value is URI-encoded so that any '/', '?' or '&' inside it cannot split
        // the path segment.
        val serializerArg0 = fensaro.AnimateScreenArgumentsFensaRo.navType.serializeAsValue(arguments)
        val escapedArg0 = UriUtils.encodeUri(serializerArg0)
        val baseRoute = "${getName()}/$escapedArg0"

        val queryStringBuilder = StringBuilder()

        // searchQuery comes first, so the query string always starts with '?' and every later key
        // uses '&'.
        val queryValue0 = SearchQueryArgType.serializeAsQuery("searchQuery", searchQuery)
        queryStringBuilder.append("?searchQuery=")
        queryStringBuilder.append(queryValue0)

        // Null values are written as the encoded null marker
        queryStringBuilder.append("&tools=")
        // The key is appended before the branch, so it is present whether or not tools is null.
        if (tools != null) {
            // Items are joined with an already-encoded comma inside brackets, then the whole
            // string is encoded. Two items x and y give "[x%2Cy]" before encoding, with each item
            // passed through ListSeparatorFormatter.format.
            val valueAsString1 = tools.joinToString("%2C", "[", "]", transform = ListSeparatorFormatter.format)
            queryStringBuilder.append(UriUtils.encodeUri(valueAsString1))
        } else {
            queryStringBuilder.append("%02null%03")
        }

        queryStringBuilder.append("&preconfiguredVideoId=")
        // A Long's toString is only digits and an optional '-', so it is appended without
        // encoding.
        if (preconfiguredVideoId != null) {
            val valueAsString2 = preconfiguredVideoId.toString()
            queryStringBuilder.append(valueAsString2)
        } else {
            queryStringBuilder.append("%02null%03")
        }

        // Example: "animate_screen/<encoded
        // arguments>?searchQuery=…&tools=…&preconfiguredVideoId=42".
        return DestinationRouteFactory.create(baseRoute + queryStringBuilder)
    }

    /**
     * Only arguments is mandatory. If it is missing, parsing throws rather than building args
     * without it.
     */
    override fun parseArgs(bundle: Bundle): Any {
        val navArg0 = fensaro.AnimateScreenArgumentsFensaRo.navType.get(bundle, "arguments")

        if (navArg0 == null) {
            throw RuntimeException("'arguments' argument is mandatory, but was not present!")
        }

        // These three can be null: each is declared nullable in getArguments.
        val navArg1 = fensaro.SearchQueryArgType.get(bundle, "searchQuery") as String?
        val navArg2 = fensaro.StringListArgType.get(bundle, "tools") as ArrayList<String>?
        val navArg3 = fensaro.LongArgType.get(bundle, "preconfiguredVideoId") as Long?

        return AnimateScreenNavArgs(
            arguments = navArg0,
            searchQuery = navArg1,
            tools = navArg2,
            preconfiguredVideoId = navArg3
        )
    }

    @Composable
    override fun ScopedDestination<*>.Content() {
        val dependencies = createDependencies()
        // Results posted by SubscriptionScreenDestination are read back through this screen's back
        // stack entry.
        AnimateScreen(
            navigator = dependencies,
            subscriptionResultRecipient = DestinationResultHelper.resultRecipient(getBackStackEntry(),
                        SubscriptionScreenDestination::class.java
                        , SubscriptionResult::class.java)
        )
    }

    override fun getArguments(): List<NamedNavArgument> = listOf(
        navArgument(name = "arguments") {
            type = fensaro.AnimateScreenArgumentsFensaRo.navType
        },
        navArgument(name = "searchQuery") {
            type = fensaro.SearchQueryArgType
            nullable = true
            defaultValue = null
        },
        navArgument(name = "tools") {
            type = fensaro.StringListArgType
            nullable = true
        },
        navArgument(name = "preconfiguredVideoId") {
            type = fensaro.LongArgType
            nullable = true
        }
    )

    override fun getStyle(): DestinationStyle = DefaultDestinationStyle
}
