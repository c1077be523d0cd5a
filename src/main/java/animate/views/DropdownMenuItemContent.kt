/*
 * Lays out one dropdown row's content inside RowScope: an icon loaded from a drawable resource and
 * tinted, followed by a label resolved from a string resource.
 */
package animate.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.DropdownMenuItemContent(
	@DrawableRes icon: Int,
	@StringRes content: Int,
	color: Color,
	iconDescription: String,
	descriptionColor: Color
) {
	Icon(
		painter = painterResource(id = icon),
		contentDescription = iconDescription,
		tint = color
	)

	// The 16 dp start padding keeps the label apart from the icon, and the font weight is forced
	// to Normal whatever subtitle1 sets.
	Text(
		text = stringResource(content),
		modifier = Modifier.padding(start = 16.dp),
		color = descriptionColor,
		style = MaterialTheme.typography.subtitle1,
		fontWeight = FontWeight.Normal
	)
}
