/*
 * Defines the Compose Destinations entry for the animate screen. buildRoute turns one required
 * AnimateScreenArguments and three optional values into a concrete route that matches
 * ROUTE_PATTERN. The two argsFrom overloads read the same four named values back into
 * AnimateScreenNavArgs, one from a Bundle and one from a SavedStateHandle. The names in
 * ROUTE_PATTERN, the query keys written by buildRoute and the navArgument declarations must stay
 * identical, or values are lost between writing and reading.
 */
package app.destinations

import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.resultRecipient
import android.os.Bundle
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import app.uri.UriUtils
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.lifecycle.SavedStateHandle
import animate.presentation.AnimateScreen
import revive.app.feature.animate.presentation.model.AnimateScreenArguments
import revive.app.feature.animate.presentation.model.AnimateScreenNavArgs
import revive.app.feature.subscription.presentation.SubscriptionResult

object AnimateScreenDestination : TypedDestination<AnimateScreenNavArgs> {

    /**
     * The required value is a path segment and the three optional ones are query parameters. The
     * pattern reads the baseRoute getter, which has no backing field, so it can already be used
     * while this object initializes.
     */
    val ROUTE_PATTERN: String = "$baseRoute/" + "{arguments}?" + "searchQuery={searchQuery}&" + "tools={tools}&" + "preconfiguredVideoId={preconfiguredVideoId}"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "animate_screen"

    override val route: String get() = ROUTE_PATTERN

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    fun buildRoute(
        arguments: AnimateScreenArguments,
        searchQuery: String?,
        tools: ArrayList<String>?,
        preconfiguredVideoId: Long?
    ): Direction {
        val serializerArg0 = fensaro.AnimateScreenArgumentsFensaRo.navType.serializeValue(arguments)
        val escapedArg0 = serializerArg0
        // The right side still refers to the property, because this local is not in scope in its
        // own initializer. The result is animate_screen/ followed by the serialized arguments,
        // taken as the nav type produced them.
        val baseRoute = "$baseRoute/$escapedArg0"

        val queryStringBuilder = StringBuilder()

        val queryValue0 = DestinationsStringNavType.serializeValue("searchQuery", searchQuery)
        queryStringBuilder.append("?searchQuery=")
        queryStringBuilder.append(queryValue0)

        // Null values are written as the encoded null marker
        queryStringBuilder.append("&tools=")
        if (tools != null) {
            // For tools a and b this builds [ plus each item passed through encodeForRoute, joined
            // by %2C, plus ], and then passes the whole string through UriUtils.encodeUri. An
            // empty list gives [].
            val valueAsString1 = tools.joinToString("%2C", "[", "]", transform = { encodeForRoute(it) })
            queryStringBuilder.append(UriUtils.encodeUri(valueAsString1))
        } else {
            queryStringBuilder.append("%02null%03")
        }

        queryStringBuilder.append("&preconfiguredVideoId=")
        // A value of 42 is written as &preconfiguredVideoId=42.
        if (preconfiguredVideoId != null) {
            val valueAsString2 = preconfiguredVideoId.toString()
            queryStringBuilder.append(valueAsString2)
        } else {
            queryStringBuilder.append("%02null%03")
        }

        return Direction(baseRoute + queryStringBuilder)
    }

    override fun argsFrom(bundle: Bundle?): AnimateScreenNavArgs {
        val navArg0 = fensaro.AnimateScreenArgumentsFensaRo.navType.safeGet(bundle, "arguments")

        // The arguments value has no default in the declarations below, so its absence is treated
        // as an error rather than filled in.
        if (navArg0 == null) {
            throw RuntimeException("'arguments' argument is mandatory, but was not present!")
        }

        // The optional values simply stay null when the bundle lacks them.
        val navArg1 = DestinationsStringNavType.safeGet(bundle, "searchQuery") as String?
        val navArg2 = DestinationsStringArrayListNavType.safeGet(bundle, "tools") as ArrayList<String>?
        val navArg3 = DestinationsLongNavType.safeGet(bundle, "preconfiguredVideoId") as Long?

        return AnimateScreenNavArgs(
            arguments = navArg0,
            searchQuery = navArg1,
            tools = navArg2,
            preconfiguredVideoId = navArg3
        )
    }

    /**
     * Reads the same values as the Bundle overload, but a missing arguments value raises
     * IllegalArgumentException through requireNotNull instead of RuntimeException.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AnimateScreenNavArgs = AnimateScreenNavArgs(
        arguments = requireNotNull(fensaro.AnimateScreenArgumentsFensaRo.navType.get(savedStateHandle, "arguments")) {
            "'arguments' argument is mandatory, but was not present!"
        },
        searchQuery = DestinationsStringNavType.get(savedStateHandle, "searchQuery"),
        tools = DestinationsStringArrayListNavType.get(savedStateHandle, "tools"),
        preconfiguredVideoId = DestinationsLongNavType.get(savedStateHandle, "preconfiguredVideoId"),
    )

    override fun invoke(navArgs: AnimateScreenNavArgs): Direction =
        buildRoute(navArgs.arguments, navArgs.searchQuery, navArgs.tools, navArgs.preconfiguredVideoId)

    /**
     * Lets callers write AnimateScreenDestination(arguments, query, tools, id) without first
     * building an AnimateScreenNavArgs.
     */
    operator fun invoke(arguments: AnimateScreenArguments, searchQuery: String?, tools: ArrayList<String>?, preconfiguredVideoId: Long?): Direction =
        buildRoute(arguments, searchQuery, tools, preconfiguredVideoId)

    @Composable
    override fun DestinationScope<AnimateScreenNavArgs>.Content() {
        val dependencies = destinationsNavigator
        // The recipient lets AnimateScreen receive the SubscriptionResult sent back when the
        // subscription destination returns.
        AnimateScreen(
            navigator = dependencies,
            subscriptionResultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>()
        )
    }

    /**
     * Only arguments lacks nullable = true, which makes it the single required value. searchQuery
     * is the only one that declares an explicit null default.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(name = "arguments") {
            type = fensaro.AnimateScreenArgumentsFensaRo.navType
        },
        navArgument(name = "searchQuery") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument(name = "tools") {
            type = DestinationsStringArrayListNavType
            nullable = true
        },
        navArgument(name = "preconfiguredVideoId") {
            type = DestinationsLongNavType
            nullable = true
        }
    )

    override val style: DestinationStyle get() = DestinationStyle.Default
}
