package va

import kotlin.math.roundToInt

/**
 * Rounds a price shown on the paywall to whole cents.
 */
object ScaleFactorProvider {
    fun scale(value: Float): Float = (value * 100).roundToInt() / 100f
}
