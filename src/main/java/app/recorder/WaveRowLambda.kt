/*
 * Adds one Wave item per amplitude to a lazy list, scaling each bar against maxAmplitude and
 * coloring bars up to playedIndex as played.
 */
package app.recorder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.theme.AppColors

class WaveRowLambda(
    private val amplitudes: List<Float>,
    private val maxBarHeight: Float,
    private val maxAmplitude: State<Float>,
    private val playedIndex: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = amplitudes.size,
            contentType = { index ->
                amplitudes[index]
                null
            }
        ) { index ->
            val barHeight = (amplitudes[index] * maxBarHeight) / maxAmplitude.value
            Wave(
                barHeightPx = barHeight,
                topPx = maxBarHeight,
                colorValue = if (index <= playedIndex) AppColors.PlayedBarColor else AppColors.UnplayedBarColor
            )
        }
    }
}
