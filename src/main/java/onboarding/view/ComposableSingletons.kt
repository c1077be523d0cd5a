/*
 * Holds one shared composable lambda that renders AsyncImagePlaceholderFillMaxSize for the string
 * it receives.
 */
package onboarding.view

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.ui.composable.AsyncImagePlaceholderFillMaxSize

object ComposableSingletons {
    val videoBackgroundLambda: @Composable BoxWithConstraintsScope.(String) -> Unit = {
        AsyncImagePlaceholderFillMaxSize(it)
    }
}
