/*
 * Defines a fixed colour palette: a base colour plus primary and secondary lists of six opaque
 * colours.
 */
package app.ui.util

import androidx.compose.ui.graphics.Color

object PaletteColors {
    val BaseColor = Color(0xFF02001B)

    /**
     * Equal lengths let one index select from either list.
     */
    val PrimaryColors = listOf(
        Color(0xFF7166F0),
        Color(0xFF22C263),
        Color(0xFFFFCE23),
        Color(0xFF23AFFF),
        Color(0xFFFF2264),
        Color(0xFFFF23CE)
    )

    val SecondaryColors = listOf(
        Color(0xFF4F47AE),
        Color(0xFF18864D),
        Color(0xFFB18E20),
        Color(0xFF1979B9),
        Color(0xFFB1184E),
        Color(0xFFB11897)
    )
}
