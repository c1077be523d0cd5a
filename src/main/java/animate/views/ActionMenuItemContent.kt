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
	// Every argument goes to MenuItem unchanged.
	MenuItem(
		icon = icon,
		content = content,
		color = color,
		iconDescription = iconDescription,
		descriptionColor = descriptionColor,
		onClick = onClick
	)
}
