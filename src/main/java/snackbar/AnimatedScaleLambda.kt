/*
 * Suspending lambda object that animates a scale toward 1 when enlarged and toward 0.8 otherwise,
 * using the supplied spec.
 */
package snackbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class AnimatedScaleLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val enlarged: Boolean,
    private val animationSpec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animation ends or is interrupted.
        animatable.animateTo(
            targetValue = if (enlarged) 1F else 0.8F,
            animationSpec = animationSpec
        )
    }
}
