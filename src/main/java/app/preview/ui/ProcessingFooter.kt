/*
 * Draws a footer inside a Box, picking its content from the view state. A face-selection state
 * shows a centered button, enabled only once an actor is selected. Its click sends a Continue or
 * WelbeBex event, depending on the concrete state subtype. A Progress state shows a cancel pill
 * that sends Dismiss. Every other state draws nothing.
 */
package app.preview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import app.rennorel.RennoRelState
import app.rennorel.ScreenEvent
import app.welbebex.StepResult
import app.theme.AppColors
import app.ui.composable.DefaultButton

@Composable
fun BoxScope.ProcessingFooter(
    viewState: RennoRelState,
    onEvent: (ScreenEvent) -> Unit,
) {
    when (viewState) {
        is RennoRelState.FaceSelectionState -> {
            DefaultButton(
                modifier = Modifier
                    .padding(horizontal = 24.dp).fillMaxWidth()
                    .align(Alignment.Center),
                text = stringResource(R.string.continue_146),
                onClick = {
                    when (viewState) {
                        is RennoRelState.RennoRel -> {
                            // The click rechecks the concrete state: a RennoRel state forwards its
                            // processingResult, and a state that matches neither branch does
                            // nothing.
                            onEvent(ScreenEvent.Continue(viewState.processingResult))
                        }

                        is RennoRelState.Welbebex -> {
                            // The Welbebex state reports StepResult.Cancel through its own event
                            // type.
                            onEvent(ScreenEvent.OnWelbeBexEvent(StepResult.Cancel))
                        }
                    }
                },
                enabled = viewState.hasSelectedActor
            )
        }

        is RennoRelState.Progress -> {
            // A 106 by 40 dp pill whose 40 dp corners make its ends fully round. clickable comes
            // after clip, so the touch ripple stays inside the rounded shape.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(106.dp, 40.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(AppColors.buttonBackground)
                    .clickable(onClick = { onEvent(ScreenEvent.Dismiss) }),
                contentAlignment = Alignment.Center

            ) {
                Text(
                    text = stringResource(R.string.CANCEL),
                    color = AppColors.buttonContent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // Idle and any unmatched state leave the footer empty.
        RennoRelState.Idle -> {Unit}

        else -> {}
    }
}
