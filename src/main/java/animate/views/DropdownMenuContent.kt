/*
 * Fills a column with two menu entries separated by a divider: a try-another-photo item and a
 * delete item whose icon and label both use the destructive colour. Each click goes straight to
 * the matching callback.
 */
package animate.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import app.theme.AppColors
import revive.app.R

@Composable
private fun ColumnScope.DropdownMenuContent(
	onTryAnother: () -> Unit,
	onDelete: () -> Unit
) {
	MenuItem(
		iconRes = R.drawable.ic_refresh_circle,
		textRes = R.string.prompt_try_another_photo,
		contentDescription = "try another photo",
		onClick = onTryAnother
	)

	Divider()

	MenuItem(
		iconRes = R.drawable.ic_delete,
		textRes = R.string.delete,
		tint = AppColors.Destructive,
		contentDescription = "delete",
		labelColor = AppColors.Destructive,
		onClick = onDelete
	)
}
