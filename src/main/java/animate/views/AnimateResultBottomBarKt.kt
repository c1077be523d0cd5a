/*
 * Builds the result screen's bottom bar inside a SheetScope: the share buttons are always drawn,
 * and the tool panel state can add a second control stacked over them in the same centered Box.
 * Both layers use SheetScope fade modifiers, so what shows depends on the sheet as well as on the
 * state.
 */
package animate.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.ToolPanelState
import app.share.ui.ShareResult
import app.theme.AppColors
import animate.views.SheetScope.Companion.composedFadeOut
import revive.app.R
import ui.resources.IconTextItem
import lanvavel.compose.AddIntroBottomBar
import app.ui.ButtonContent

/**
 * A control is added only for AddIntroState and SimilarContentState; null adds a 1dp placeholder
 * Box, and any other state leaves the share row alone.
 */
@Composable
fun SheetScope.AnimateResultBottomBar(
    state: ToolPanelState?,
    shareActions: List<IconTextItem>,
    onShareAction: (IconTextItem) -> Unit,
    dismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The share row is drawn first, so a control chosen by the when below is drawn on top of
        // it.
        ShareResult(
            modifier = Modifier.fadeOutWhenBottomSheetAppears(true),
            buttons = shareActions,
            onClick = onShareAction
        )

        when (state) {
            is ToolPanelState.AddIntroState -> {
                // composedFadeOut wraps a fresh Modifier, not the modifier parameter, so the
                // caller's modifier applies only to the outer Box.
                AddIntroBottomBar(state = state.addIntroState, modifier = composedFadeOut(Modifier))
            }

            null -> Box(modifier = Modifier.size(1.dp))

            is ToolPanelState.SimilarContentState -> SingleButton(
                onClick = dismiss,
                modifier = composedFadeOut(Modifier),
            )

            else -> null
        }
    }
}

/**
 * The caller's modifier is extended with the 48dp height, not replaced, so the position or width
 * settings it carries still apply.
 */
@Composable
fun SingleButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.buttonBackground
        ),
        content = {
            ButtonContent(
                text = stringResource(R.string.documents_button),
                iconRes = null,
                color = AppColors.buttonContent,
                iconColor = AppColors.buttonContent,
                fontSize = 14.sp
            )
        }
    )
}
