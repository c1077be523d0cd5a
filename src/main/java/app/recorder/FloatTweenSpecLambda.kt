/*
 * Supplies a 150 ms tween with the default easing of tween for every Float transition segment,
 * whatever segment is passed.
 */
package app.recorder

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object FloatTweenSpecLambda : @Composable (Transition.Segment<*>) -> TweenSpec<Float> {
    @Composable
    override fun invoke(segment: Transition.Segment<*>): TweenSpec<Float> {
        return tween(durationMillis = 150)
    }
}
