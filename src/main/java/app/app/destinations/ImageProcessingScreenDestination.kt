package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import fensaro.imageProcessingScreenArgumentsNavType
import app.preview2.ImageProcessingNavArgs
import app.preview.processing.ImageProcessingScreen
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * Destination whose route path carries one serialized value under the "arguments" key.
 */
object ImageProcessingScreenDestination : TypedDestination<ImageProcessingNavArgs> {

    @JvmField
    val ROUTE: String = "image_processing_screen" + "/{arguments}"

    @JvmStatic
    fun direction(arguments: ImageProcessingScreenArguments): t8.d {
        // The trailing slash puts the encoded value where ROUTE has its placeholder.
        val builder = StringBuilder("image_processing_screen/")
        val navType = imageProcessingScreenArgumentsNavType
        // A missing value is written as a marker instead of an encoded value
        val value = if (arguments == null) {
            "%02null%03"
        } else {
            p8.a.a(navType.serializer.a(arguments))
        }
        return t8.e.a(builder.append(value).toString())
    }

    override fun a(): String = ROUTE

    override fun e(): List<NavDeepLink> = emptyList()

    override fun f(bundle: Bundle?): ImageProcessingNavArgs {
        // The screen cannot open without this value: a bundle lacking "arguments" throws here.
        val arguments = imageProcessingScreenArgumentsNavType.a(bundle, "arguments")
            ?: throw RuntimeException("'arguments' argument is mandatory, but was not present!")
        return ImageProcessingNavArgs(arguments)
    }

    @Composable
    override fun s8.a<ImageProcessingNavArgs>.g() {
        val navigator = this.c()
        // The recipient is keyed by SubscriptionScreenDestination and SubscriptionResult, so both
        // classes must match the sending side.
        val resultRecipient = r8.c.d(
            this.a(),
            SubscriptionScreenDestination::class.java,
            SubscriptionResult::class.java
        )
        ImageProcessingScreen(
            navigator = navigator,
            resultRecipient = resultRecipient,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("arguments") {
                type = imageProcessingScreenArgumentsNavType
            }
        )

    override val style: t8.b_2
        get() = t8.b_2.b_3.a

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun i(): String = "image_processing_screen"
}
