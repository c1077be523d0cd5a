/*
 * Applies the app's colors, typography and shapes to composable content: any argument overrides
 * its default, and the same colors and shapes given to MaterialTheme go to the providers below, so
 * both always match.
 */
package app.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ReviveTheme(
    colors: Colors = ReviveColors.colors,
    typography: Typography = ReviveTypography.typography,
    shapes: Shapes = ReviveShapes.shapes,
    content: @Composable BoxScope.() -> Unit
) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes
    ) {
        // Exposes the theme's colors and shapes to the app's own composition locals as well
        CompositionLocalProvider(ReviveColors.localColors provides colors, ReviveShapes.localShapes provides shapes) {
            // Box supplies the BoxScope receiver that content expects.
            Box { content() }
        }
    }
}
