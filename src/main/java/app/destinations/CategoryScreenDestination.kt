/*
 * Defines the navigation destination for CategoryScreen. Its route has two path arguments and two
 * optional query arguments. buildRoute, reached through invoke, fills that template from a
 * CategoryNavArgs to make a Direction. The two argsFrom overloads read the same four keys back
 * from a Bundle or a SavedStateHandle. The key names in route, arguments, buildRoute and both
 * argsFrom must stay identical, because each side finds values only by those names.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import category.CategoryNavArgs
import app.category.screen.CategoryScreen
import navigation.transitions.NavSlideTransitions
import fensaro.CollectionStartSourceFensaRo
import revive.app.feature.subscription.presentation.SubscriptionResult

object CategoryScreenDestination : TypedDestination<CategoryNavArgs> {

    /**
     * source and isFromSimilarContent are path segments, so they must always appear. searchQuery
     * and processingResultId are query parameters that can be left out, matching their null
     * defaults in arguments.
     */
    override val route: String = "category_screen/{source}/{isFromSimilarContent}?searchQuery={searchQuery}&processingResultId={processingResultId}"

    fun buildRoute(navArgs: CategoryNavArgs): Direction {
        val _source = navArgs.source
        val _isFromSimilarContent = navArgs.isFromSimilarContent
        // source goes through its nav type's string serializer and then encodeForRoute, so its
        // text cannot split the path. When source is null, the fixed placeholder literal is
        // written instead, and the same literal stands in for a null isFromSimilarContent. For
        // example, isFromSimilarContent = false yields the segment "/false".
        return Direction("category_screen/${"%02null%03".takeIf { _source == null } ?: encodeForRoute(CollectionStartSourceFensaRo.navType.stringSerializer.toRouteString(_source)) }/${_isFromSimilarContent.toString().takeIf { _isFromSimilarContent != null } ?: "%02null%03"}?searchQuery=${DestinationsStringNavType.serializeValue("searchQuery", navArgs.searchQuery)}&processingResultId=${DestinationsStringNavType.serializeValue("processingResultId", navArgs.processingResultId)}")
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "category_screen"

    override val style: DestinationStyle = NavSlideTransitions

    /**
     * The list is built anew on each read. Only the two query arguments are nullable with a null
     * default; source and isFromSimilarContent declare no default, so they must be supplied.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "source",
                builder = { type = CollectionStartSourceFensaRo.navType },
            ),
            navArgument(
                name = "isFromSimilarContent",
                builder = { type = DestinationsBooleanNavType },
            ),
            navArgument(
                name = "searchQuery",
                builder = { type = DestinationsStringNavType; nullable = true; defaultValue = null },
            ),
            navArgument(
                name = "processingResultId",
                builder = { type = DestinationsStringNavType; nullable = true; defaultValue = null },
            ),
        )

    override val deepLinks: List<NavDeepLink> = emptyList()

    override fun argsFrom(bundle: Bundle?): CategoryNavArgs {
        // A missing source or isFromSimilarContent ends in a RuntimeException, while the two
        // optional values below simply stay null.
        val source = CollectionStartSourceFensaRo.navType.safeGet(bundle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
        val isFromSimilarContent = DestinationsBooleanNavType.safeGet(bundle, "isFromSimilarContent") ?: throw RuntimeException("'isFromSimilarContent' argument is mandatory, but was not present!")
        val searchQuery = DestinationsStringNavType.safeGet(bundle, "searchQuery")
        val processingResultId = DestinationsStringNavType.safeGet(bundle, "processingResultId")
        return CategoryNavArgs(
            source = source,
            isFromSimilarContent = isFromSimilarContent,
            searchQuery = searchQuery,
            processingResultId = processingResultId,
        )
    }

    /**
     * CategoryScreen is called as an extension on AnimatedVisibilityScope, so the scope is cast to
     * it. The recipient delivers SubscriptionResult values sent back from
     * SubscriptionScreenDestination.
     */
    @Composable
    override fun DestinationScope<CategoryNavArgs>.Content() {
        (this as AnimatedVisibilityScope).CategoryScreen(
            navigator = destinationsNavigator,
            subscriptionResultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>(),
        )
    }

    override fun invoke(navArgs: CategoryNavArgs): Direction = buildRoute(navArgs)

    /**
     * Mirrors the Bundle overload for a SavedStateHandle, with the same mandatory checks and
     * messages, so both entry points agree on the arguments.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CategoryNavArgs = CategoryNavArgs(
        source = CollectionStartSourceFensaRo.navType.get(savedStateHandle, "source")
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
        isFromSimilarContent = DestinationsBooleanNavType.get(savedStateHandle, "isFromSimilarContent")
            ?: throw RuntimeException("'isFromSimilarContent' argument is mandatory, but was not present!"),
        searchQuery = DestinationsStringNavType.get(savedStateHandle, "searchQuery"),
        processingResultId = DestinationsStringNavType.get(savedStateHandle, "processingResultId"),
    )
}
