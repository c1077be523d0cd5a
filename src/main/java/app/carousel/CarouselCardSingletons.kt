package app.carousel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

/**
 * Both vals are initialized once, so every read returns the same lambda object.
 */
object CarouselCardSingletons {

    // Content slot handed to ComposablePlayerView for a carousel card.
    val carouselCardLambda: @Composable BoxWithConstraintsScope.(String) -> Unit =
        CarouselCardLambda.instance
}
