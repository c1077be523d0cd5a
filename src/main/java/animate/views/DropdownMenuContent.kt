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
		icon = R.drawable.ic_refresh_circle,
		content = R.string.prompt_try_another_photo,
		iconDescription = "try another photo",
		onClick = onTryAnother
	)

	// The divider separates the delete item from the retry item.
	Divider()

	// Both the icon and the label use the destructive colour.
	MenuItem(
		icon = R.drawable.ic_delete,
		content = R.string.delete,
		color = AppColors.Destructive,
		iconDescription = "delete",
		descriptionColor = AppColors.Destructive,
		onClick = onDelete
	)
}
