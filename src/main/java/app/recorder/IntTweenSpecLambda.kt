/*
 * Supplies a 150 ms linear tween for every Int transition segment, whatever segment is passed, so
 * Int values change at a constant rate, unlike the Float spec.
 */
package app.recorder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object IntTweenSpecLambda : @Composable (Transition.Segment<*>) -> TweenSpec<Int> {
    @Composable
    override fun invoke(segment: Transition.Segment<*>): TweenSpec<Int> {
        return tween(
            durationMillis = 150,
            easing = LinearEasing
        )
    }
}
