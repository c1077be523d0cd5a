/*
 * Private composable that forwards an icon, label, tints, content description and click callback
 * unchanged to MenuItem, renaming each parameter to MenuItem's argument name.
 */
package animate.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun ActionMenuItemContent(
	@DrawableRes icon: Int,
	@StringRes content: Int,
	color: Color,
	iconDescription: String,
	descriptionColor: Color,
	onClick: () -> Unit
) {
	MenuItem(
		iconRes = icon,
		textRes = content,
		tint = color,
		contentDescription = iconDescription,
		labelColor = descriptionColor,
		onClick = onClick
	)
}
