/*
 * Exposes the subscription title and player-view composable lambdas, each read from its own holder
 * object, so every caller gets the same instance.
 */
package subscription.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

object SubscriptionContentSingletons {
    val titleLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        SubscriptionTitleLambda.instance

    val playerViewLambda: @Composable BoxWithConstraintsScope.(url: String) -> Unit =
        SubscriptionPlayerViewLambda.instance
}
