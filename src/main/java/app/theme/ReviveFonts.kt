/*
 * Declares one Roboto font family, so text styles pick a face by weight and italic flag.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import revive.app.R

object ReviveFonts {
    /**
     * Each entry pairs a bundled resource with the weight and style it is matched under. Normal
     * italic uses roboto_italic, while the Black and Light italic entries name the same resources
     * as their upright entries.
     */
    val fontFamily = FontFamily(
        Font(R.font.roboto_black, FontWeight.Black),
        Font(R.font.roboto_black, FontWeight.Black, FontStyle.Italic),
        Font(R.font.roboto_bold, FontWeight.Bold),
        Font(R.font.roboto_bold_italic, FontWeight.Bold, FontStyle.Italic),
        Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.roboto_light, FontWeight.Light),
        Font(R.font.roboto_light, FontWeight.Light, FontStyle.Italic),
        Font(R.font.roboto_medium, FontWeight.Medium),
        Font(R.font.roboto_medium_italic, FontWeight.Medium, FontStyle.Italic),
        Font(R.font.roboto_regular, FontWeight.Normal),
        Font(R.font.roboto_thin, FontWeight.Thin),
        Font(R.font.roboto_thin_italic, FontWeight.Thin, FontStyle.Italic)
    )
}
