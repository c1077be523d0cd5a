/*
 * Maps the image-processing screen into navigation. It builds route strings from an
 * ImageProcessingScreenArguments value, reads that value back from a Bundle or a SavedStateHandle,
 * and renders ImageProcessingScreen. Writing and reading both go through
 * ImageProcessingScreenArgumentsFensaRo.navType under the key "arguments", so the serializer, the
 * ROUTE placeholder and the navArgument name must stay in step. The content also sets up a
 * recipient for SubscriptionResult values that SubscriptionScreenDestination sends back.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import fensaro.ImageProcessingScreenArgumentsFensaRo
import app.preview2.ImageProcessingNavArgs
import app.preview.processing.ImageProcessingScreen
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * Destination whose route path carries one serialized value under the "arguments" key.
 */
object ImageProcessingScreenDestination : TypedDestination<ImageProcessingNavArgs> {

    /**
     * The {arguments} placeholder is the path segment that direction fills in and that the
     * navArgument of the same name parses back.
     */
    @JvmField
    val ROUTE: String = "image_processing_screen" + "/{arguments}"

    @JvmStatic
    fun direction(arguments: ImageProcessingScreenArguments): Direction {
        // The trailing slash puts the encoded value where ROUTE has its placeholder.
        val builder = StringBuilder("image_processing_screen/")
        // This is the same nav type that the arguments list registers, so the string written here
        // is one it can read back.
        val navType = ImageProcessingScreenArgumentsFensaRo.navType
        // A missing value is written as a marker instead of an encoded value
        val value = if (arguments == null) {
            "%02null%03"
        } else {
            // The value is serialized to a route string first, then encoded for use inside the
            // route path.
            encodeForRoute(navType.stringSerializer.toRouteString(arguments))
        }
        // For example, an encoded value "X" gives the route "image_processing_screen/X", which
        // matches the shape of ROUTE.
        return Direction(builder.append(value).toString())
    }

    override val route: String get() = ROUTE

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    override fun argsFrom(bundle: Bundle?): ImageProcessingNavArgs {
        // The screen cannot open without this value: a bundle lacking "arguments" throws here.
        val arguments = ImageProcessingScreenArgumentsFensaRo.navType.safeGet(bundle, "arguments")
            ?: throw RuntimeException("'arguments' argument is mandatory, but was not present!")
        return ImageProcessingNavArgs(arguments)
    }

    @Composable
    override fun DestinationScope<ImageProcessingNavArgs>.Content() {
        val navigator = destinationsNavigator
        // The recipient is keyed by SubscriptionScreenDestination and SubscriptionResult, so both
        // classes must match the sending side.
        val resultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>()
        ImageProcessingScreen(
            navigator = navigator,
            subscriptionResultRecipient = resultRecipient,
        )
    }

    /**
     * This name must equal the placeholder in ROUTE and the key read by both argsFrom methods.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("arguments") {
                type = ImageProcessingScreenArgumentsFensaRo.navType
            }
        )

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * This is ROUTE without its placeholder segment.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "image_processing_screen"

    /**
     * Both invoke forms end in direction, so a route built from nav args is the same as one built
     * from the bare value.
     */
    override fun invoke(navArgs: ImageProcessingNavArgs): Direction = direction(navArgs.arguments)

    operator fun invoke(arguments: ImageProcessingScreenArguments): Direction = direction(arguments)

    /**
     * The same mandatory rule as the Bundle version applies, but the value is read from a
     * SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ImageProcessingNavArgs = ImageProcessingNavArgs(
        ImageProcessingScreenArgumentsFensaRo.navType.get(savedStateHandle, "arguments")
            ?: throw RuntimeException("'arguments' argument is mandatory, but was not present!")
    )
}
