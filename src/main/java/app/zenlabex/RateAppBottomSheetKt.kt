/*
 * Wraps screen content in a modal bottom sheet whose body is chosen by the shared dialogState: a
 * rating form for REVIEW, a success message for SUCCESS, and nothing otherwise. Sheet visibility
 * stays with the caller's sheetState, and each submit or dismiss callback runs first before a
 * coroutine hides the sheet. A launched effect watches the sheet and hides the soft keyboard each
 * time it reaches Hidden, so text entry in the review form does not leave the keyboard open.
 */
package app.zenlabex

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import bottomsheet.PushPermissionResult2
import bottomsheet.RateAppDialog
import bottomsheet.SuccessReviewDialog
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RateAppBottomSheetLayout(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    dialogState: MutableState<PushPermissionResult2>,
    onSubmitReviewClick: (Int, String) -> Unit,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Hiding the sheet is a suspending call, so click handlers launch it in this
    // composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    ModalBottomSheetLayout(
        sheetContent = {
            when (dialogState.value) {
                PushPermissionResult2.REVIEW -> {
                    // The rating and text are passed to the caller first; hiding is then launched
                    // and does not wait on anything the callback does.
                    RateAppDialog(
                        onSubmitClick = { rating, text ->
                            onSubmitReviewClick(rating, text)
                            coroutineScope.launch { sheetState.hide() }
                        },
                        onDismissRequest = {
                            onDismiss()
                            coroutineScope.launch { sheetState.hide() }
                        }
                    )
                }

                // Reaching SUCCESS depends on the caller updating dialogState, because this layout
                // never writes to it.
                PushPermissionResult2.SUCCESS -> {
                    SuccessReviewDialog(
                        onDismissRequest = {
                            onDismiss()
                            coroutineScope.launch { sheetState.hide() }
                        }
                    )
                }

                else -> Unit
            }
        },

        modifier = modifier
            .fillMaxSize()
            .imePadding(),

        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        scrimColor = AppColors.C,
        content = content
    )

    // Hide the soft keyboard whenever the sheet is closed
    LaunchedEffect(sheetState) {
        // snapshotFlow emits only when currentValue changes, and the effect restarts if a
        // different sheetState instance is passed.
        snapshotFlow { sheetState.currentValue }
            .collect { sheetValue ->
                if (sheetValue == ModalBottomSheetValue.Hidden) {
                    keyboardController?.hide()
                }
            }
    }
}
