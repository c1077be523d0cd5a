/*
 * Holds one composable lambda with the same body as SubscriptionPlayerViewLambda: the url goes to
 * AsyncImagePlaceholderFillMaxSize.
 */
package subscription.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import image.AsyncImagePlaceholderFillMaxSize

object SubscriptionScreenPlayerViewLambda {
    val instance: @Composable BoxWithConstraintsScope.(url: String) -> Unit =
        { url -> AsyncImagePlaceholderFillMaxSize(url) }
}
