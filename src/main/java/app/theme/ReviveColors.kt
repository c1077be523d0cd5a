/*
 * Builds one light Material palette from AppColors, painting background and surface with the
 * primary variant and all content on them white.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ReviveColors {
    val colors: Colors = lightColors(
        primary = AppColors.primary,
        primaryVariant = AppColors.primaryVariant,
        secondary = AppColors.secondary,
        secondaryVariant = AppColors.secondaryVariant,
        background = AppColors.primaryVariant,
        surface = AppColors.primaryVariant,
        error = Color.Red,
        onPrimary = Color.White,
        onBackground = Color.White,
        onSurface = Color.White,
    )
    /**
     * A static composition local whose default is the palette above, so readers get it when no
     * provider is set.
     */
    val localColors = staticCompositionLocalOf { colors }
}
