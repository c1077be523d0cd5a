/*
 * Defines a composable lambda, scoped to BoxWithConstraintsScope, that renders its string argument
 * through AsyncImagePlaceholderFillMaxSize.
 */
package banner2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.ui.composable.AsyncImagePlaceholderFillMaxSize

internal val ExternalLinkBannerLambda: @Composable BoxWithConstraintsScope.(String) -> Unit = {
    AsyncImagePlaceholderFillMaxSize(it)
}
