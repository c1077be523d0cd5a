/*
 * Draws an exit confirmation panel: a full-width column on a background with 24dp rounded top
 * corners, padded clear of the navigation bar, holding a close button, a bold title, a centred
 * explanatory text and two stacked full-width buttons. The panel keeps no state of its own. Every
 * tap goes straight to one of the three callbacks, so the caller decides what closing, confirming
 * or dismissing does.
 */
package animate.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.composable.DefaultButton
import app.ui.composable.CloseButton
import revive.app.R

/**
 * onClose is fired by the corner close button, onDismiss by the first button (ok_exit_now text)
 * and onConfirm by the second button (cancel text).
 */
@Composable
fun ExitPopup(
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained last, so any padding it adds sits inside the painted
    // background and navigation bar padding rather than around them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppColors.popupBackground,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .navigationBarsPadding()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Aligned to the end edge, overriding the column's centring for this child only.
        CloseButton(
            modifier = Modifier
                .align(Alignment.End)
                .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
            onClick = onClose
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.cancel_processing),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.text,
        )
        Text(
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 24.dp),
            text = stringResource(R.string.cancel_processing_text),
            fontSize = 16.sp,
            color = AppColors.text,
            textAlign = TextAlign.Center
        )
        DefaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            text = stringResource(R.string.ok_exit_now),
            onClick = onDismiss
        )
        Spacer(Modifier.height(16.dp))
        // The secondary colour sets this button apart from the one above.
        DefaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            text = stringResource(R.string.cancel),
            backgroundColor = AppColors.secondaryButton,
            onClick = onConfirm
        )
        Spacer(Modifier.height(16.dp))
    }
}
