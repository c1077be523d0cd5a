/*
 * Jumps the wave list, without animation, to targetIndex clamped into the data range, shifted by
 * the negated scrollOffset.
 */
package app.recorder

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToWaveEffect(
    audioData: List<Float>,
    listState: LazyListState,
    targetIndex: Int,
    scrollOffset: Int
) {
    // With empty data the upper bound stays 0, so coerceIn never gets an inverted range.
    val safeLast = (audioData.size - 1).coerceAtLeast(0)
    val scrollToIndex = targetIndex.coerceIn(0, safeLast)
    listState.scrollToItem(scrollToIndex, -scrollOffset)
}
