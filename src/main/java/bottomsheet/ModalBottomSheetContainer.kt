/*
 * Hosts a Material modal bottom sheet that follows the controller. When isVisible() changes, the
 * sheet animates open or shut. Whenever the sheet settles Hidden, by swipe, back press or the
 * controller, the held sheet's callback gets onDismiss, and then the controller is hidden and
 * reset. The sheet body is the controller's current sheet, or a tiny placeholder when none is
 * held.
 */
package bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue.Hidden
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetContainer(
    bsContainerState: SheetController,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Starts Hidden and skips the half-expanded stop, so the sheet is either fully open or hidden.
    val state = rememberModalBottomSheetState(
        initialValue = Hidden,
        skipHalfExpanded = true
    )
    LaunchedEffect(bsContainerState.isVisible()) {
        if (bsContainerState.isVisible()) {
            state.show()
        } else {
            state.hide()
        }
    }
    // Keyed on the settled value, so this also runs on first composition, because the state starts
    // Hidden.
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == Hidden) {
            bsContainerState.getSheet().value?.getCallback()?.onDismiss()
            bsContainerState.hide()
            bsContainerState.reset()
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Back press closes the sheet while it is shown
    if (state.currentValue != Hidden) {
        // Registered only while the sheet is not Hidden, so back presses otherwise reach other
        // handlers.
        BackHandler {
            coroutineScope.launch {
                state.hide()
            }
        }
    }

    // With no sheet held, EmptyContent keeps the sheet content from being empty.
    ModalBottomSheetLayout(
        sheetContent = {
            bsContainerState.getSheet().value?.Content() ?: EmptyContent()
        },
        modifier = modifier,
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        sheetBackgroundColor = AppColors.SheetBackground,
        scrimColor = AppColors.Scrim,
        content = content
    )
}

/**
 * A 1dp box used as sheet content when the controller holds no sheet.
 */
@Composable
fun EmptyContent() {
    Box(modifier = Modifier.size(1.dp))
}
