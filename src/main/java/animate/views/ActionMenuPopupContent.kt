package animate.views

import androidx.compose.runtime.Composable

@Composable
private fun ActionMenuPopupContent(
	expanded: Boolean,
	onDismiss: () -> Unit,
	onTryAnotherPhoto: () -> Unit,
	onDelete: () -> Unit
) {
	// Every callback and the expanded flag are passed through unchanged.
	ActionMenuPopup(
		expanded = expanded,
		onDismiss = onDismiss,
		onTryAnotherPhoto = onTryAnotherPhoto,
		onDelete = onDelete
	)
}
