package app.destinations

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
     * Two required path segments come before the optional query arguments. The placeholder names
     * must match the ones in arguments and parseArgs.
     */
    override val route: String = "category_screen/{source}/{isFromSimilarContent}?searchQuery={searchQuery}&processingResultId={processingResultId}"

    /**
     * Fills the route pattern in the same order. A null source or flag writes the same fixed
     * marker into its segment, so no path segment is left empty.
     */
    fun buildRoute(navArgs: CategoryNavArgs): t8.d {
        val _source = navArgs.source
        val _isFromSimilarContent = navArgs.isFromSimilarContent
        // The source is encoded with the same nav type that parseArgs decodes it with, so both
        // sides must change together.
        return t8.e.a("category_screen/${"%02null%03".takeIf { _source == null } ?: p8.a.a(CollectionStartSourceFensaRo.navType.serializer.encode(_source)) }/${_isFromSimilarContent.toString().takeIf { _isFromSimilarContent != null } ?: "%02null%03"}?searchQuery=${n8.c.c("searchQuery", navArgs.searchQuery)}&processingResultId=${n8.c.c("processingResultId", navArgs.processingResultId)}")
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val name: String
        get() = "category_screen"

    override val style: t8.b_2 = NavSlideTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "source",
                builder = { type = CollectionStartSourceFensaRo.navType },
            ),
            navArgument(
                name = "isFromSimilarContent",
                builder = { type = n8.a },
            ),
            navArgument(
                name = "searchQuery",
                builder = { type = n8.c.a_4; nullable = true; defaultValue = null },
            ),
            navArgument(
                name = "processingResultId",
                builder = { type = n8.c.a_4; nullable = true; defaultValue = null },
            ),
        )

    override val deepLinks: List<NavDeepLink> = emptyList()

    override fun parseArgs(bundle: Bundle): CategoryNavArgs {
        // A missing source or flag throws a RuntimeException. The two query values may come back
        // null.
        val source = CollectionStartSourceFensaRo.navType.a(bundle, "source") ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
        val isFromSimilarContent = n8.a.a(bundle, "isFromSimilarContent") ?: throw RuntimeException("'isFromSimilarContent' argument is mandatory, but was not present!")
        val searchQuery = n8.c.a_4.a(bundle, "searchQuery")
        val processingResultId = n8.c.a_4.a(bundle, "processingResultId")
        return CategoryNavArgs(
            source = source,
            isFromSimilarContent = isFromSimilarContent,
            searchQuery = searchQuery,
            processingResultId = processingResultId,
        )
    }

    @Composable
    override fun s8.a<CategoryNavArgs>.Content() {
        // The cast throws ClassCastException unless this scope is also an AnimatedVisibilityScope.
        // SubscriptionResult values from SubscriptionScreenDestination reach the screen through
        // resultRecipient.
        CategoryScreen(
            animatedVisibilityScope = this as AnimatedVisibilityScope,
            navigator = c(),
            resultRecipient = r8.c.d(a(), SubscriptionScreenDestination::class.java, SubscriptionResult::class.java),
        )
    }
}
