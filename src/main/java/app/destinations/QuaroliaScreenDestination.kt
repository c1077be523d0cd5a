/*
 * Defines the navigation entry for QuaroliaScreen, whose one path argument, processingResult, is
 * written and read through ProcessingResultFensaRo.navType. invoke serializes the value into the
 * route. The argsFrom methods read it back from a Bundle or a SavedStateHandle and throw when it
 * is absent. Content shows the screen with a recipient for SubscriptionResult values from
 * SubscriptionScreenDestination, and screen changes use NavSlideTransitions.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.Direction
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import fensaro.ProcessingResultFensaRo
import revive.app.feature.subscription.presentation.SubscriptionResult
import quarolia.ui.QuaroliaScreen
import quarolia.QuaroliaScreenNavArgs
import navigation.transitions.NavSlideTransitions

internal object QuaroliaScreenDestination : TypedDestination<QuaroliaScreenNavArgs> {

    @JvmField
    val ROUTE: String = "quarolia_screen/{processingResult}"

    /**
     * The style is held as a stored value rather than a getter; since the object is a singleton,
     * each read returns the same style.
     */
    override val style: DestinationStyle = NavSlideTransitions

    override val route: String get() = ROUTE

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    override fun argsFrom(bundle: Bundle?): QuaroliaScreenNavArgs {
        // A bundle without "processingResult" throws, so this screen cannot be opened without one.
        val result = ProcessingResultFensaRo.navType.safeGet(bundle, "processingResult")
            ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
        return QuaroliaScreenNavArgs(result)
    }

    @Composable
    override fun DestinationScope<QuaroliaScreenNavArgs>.Content() {
        val navigator = destinationsNavigator
        // Keyed by SubscriptionScreenDestination and SubscriptionResult; both must match what the
        // sending screen uses.
        val resultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>()
        QuaroliaScreen(
            navigator = navigator,
            subscriptionResultRecipient = resultRecipient
        )
    }

    /**
     * This name must match the {processingResult} placeholder in ROUTE and the key used by both
     * argsFrom methods.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("processingResult") {
                type = ProcessingResultFensaRo.navType
            }
        )

    /**
     * This is ROUTE without its placeholder.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "quarolia_screen"

    /**
     * The value goes through serializeValue and is placed right after the base route, so a
     * serialized "X" becomes "quarolia_screen/X".
     */
    override fun invoke(navArgs: QuaroliaScreenNavArgs): Direction = Direction(
        "quarolia_screen/${ProcessingResultFensaRo.navType.serializeValue(navArgs.processingResult)}"
    )

    /**
     * The same mandatory rule as the Bundle version applies here.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): QuaroliaScreenNavArgs = QuaroliaScreenNavArgs(
        ProcessingResultFensaRo.navType.get(savedStateHandle, "processingResult")
            ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
    )
}
