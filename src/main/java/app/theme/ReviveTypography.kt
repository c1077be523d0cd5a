/*
 * Defines the app's Material text styles in one shared object that ReviveTheme uses as its default
 * typography. Each of the thirteen Typography slots gets its own weight, size, letter spacing and
 * line height. No style names a font family, so every one takes the family passed as
 * defaultFontFamily. A separate underline span covers underlining only part of a text.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Held in an object, so one Typography instance is shared by every caller instead of being rebuilt
 * on each recomposition.
 */
object ReviveTypography {
    /**
     * Headings h1 to h5 keep line height near 1.22 times size (96 * 1.22 ≈ 117, 24 * 1.22 ≈ 29),
     * while smaller styles run looser, such as body2 at 14 to 20. h6 alone sets no letterSpacing
     * and keeps the unspecified default.
     */
    val typography = Typography(
            defaultFontFamily = ReviveFonts.fontFamily,
            h1 = TextStyle(
                    fontWeight = FontWeight.Light,
                    fontSize = 96.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 117.sp
            ),
            h2 = TextStyle(
                    fontWeight = FontWeight.Light,
                    fontSize = 60.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 73.sp
            ),
            h3 = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 48.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 59.sp
            ),
            h4 = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 30.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 37.sp
            ),
            h5 = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 24.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 29.sp
            ),
            h6 = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 20.sp,
                    lineHeight = 24.sp
            ),
            subtitle1 = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    letterSpacing = 0.01.sp,
                    lineHeight = 20.sp
            ),
            subtitle2 = TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = 12.sp,
                    letterSpacing = 0.1.sp,
                    lineHeight = 17.sp
            ),
            body1 = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                    letterSpacing = 0.15.sp,
                    lineHeight = 20.sp
            ),
            body2 = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp
            ),
            button = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    letterSpacing = 1.25.sp,
                    lineHeight = 16.sp
            ),
            caption = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    letterSpacing = 0.sp,
                    lineHeight = 16.sp
            ),
            overline = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    letterSpacing = 1.sp,
                    lineHeight = 16.sp
            )
    )

    /**
     * Sets only the decoration, so applied to a range of an AnnotatedString it underlines that
     * range and keeps the surrounding font, size and color.
     */
    val underlineSpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
}
