package animate.views

import androidx.compose.runtime.Composable

@Composable
private fun ActionMenuPopupContent(
	dismissible: Boolean,
	onShare: () -> Unit,
	onEdit: () -> Unit,
	onDeleteAction: () -> Unit
) {
	// Every callback and the dismissible flag are passed through unchanged.
	ActionMenuPopup(
		onShare = onShare,
		onEdit = onEdit,
		onDeleteAction = onDeleteAction,
		dismissible = dismissible
	)
}
