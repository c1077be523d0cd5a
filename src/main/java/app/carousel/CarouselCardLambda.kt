package app.carousel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.ui.composable.AsyncImagePlaceholderFillMaxSize

internal class CarouselCardLambda {

    /**
     * Held in the companion, so the lambda is created once and shared by every card, never rebuilt
     * per call.
     */
    companion object {
        // Shows the image for the given model inside the player view's box scope.
        val instance: @Composable BoxWithConstraintsScope.(String) -> Unit = { model ->
            AsyncImagePlaceholderFillMaxSize(
                model,
            )
        }
    }
}
