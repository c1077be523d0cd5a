package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import fensaro.processingResultNavType
import revive.app.feature.subscription.presentation.SubscriptionResult
import quarolia.ui.QuaroliaScreen
import quarolia.QuaroliaScreenNavArgs
import navigation.transitions.NavSlideTransitions

object QuaroliaScreenDestination : TypedDestination<QuaroliaScreenNavArgs> {

    @JvmField
    val ROUTE: String = "quarolia_screen/{processingResult}"

    override val style: t8.b_2 = NavSlideTransitions

    override fun a(): String = ROUTE

    override fun e(): List<NavDeepLink> = emptyList()

    override fun f(bundle: Bundle?): QuaroliaScreenNavArgs {
        // A bundle without "processingResult" throws, so this screen cannot be opened without one.
        val result = processingResultNavType.a(bundle, "processingResult")
            ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
        return QuaroliaScreenNavArgs(result)
    }

    @Composable
    override fun s8.a<QuaroliaScreenNavArgs>.g() {
        val navigator = this.c()
        // Keyed by SubscriptionScreenDestination and SubscriptionResult; both must match what the
        // sending screen uses.
        val resultRecipient = r8.c.d(
            this.a(),
            SubscriptionScreenDestination::class.java,
            SubscriptionResult::class.java
        )
        QuaroliaScreen(
            navigator = navigator,
            resultRecipient = resultRecipient
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("processingResult") {
                type = processingResultNavType
            }
        )

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun i(): String = "quarolia_screen"
}
