package app.ui.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

object CenterVerticalArrangement : Arrangement.Vertical {
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        if (sizes.isEmpty()) return
        // 1) Place the first child exactly in the center
        val firstPos = (totalSize - sizes[0]) / 2
        outPositions[0] = firstPos
        // e.g. totalSize 100, sizes [20, 30]: first at 40, second at 60; later children may run
        // past totalSize.
        var y = firstPos + sizes[0]

        // 2) Stack the rest immediately after, with no gap
        for (i in 1 until sizes.size) {
            outPositions[i] = y
            y += sizes[i]
        }
    }
}
