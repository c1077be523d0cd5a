/*
 * Shows a vertically scrollable notice for when gallery access is denied: a bold title, a centered
 * explanation from string resources, and a row of two equal-width buttons. The composable holds no
 * state. Each button only invokes its callback, so the caller decides what a tap does. Button
 * labels come from DeniedViewLabels, and colors come from AppColors.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import app.theme.AppColors

@Composable
internal fun GalleryPermissionDeniedView(
    onTakePhotoClick: () -> Unit,
    onGrantAccessClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so any size it sets applies to the scroll container. The
    // 32dp horizontal padding is applied before fillMaxWidth, so the content is narrowed by 64dp
    // in total.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.access_permission_denied),
            color = AppColors.primaryText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        // Fixed 16dp gap between the title and the message. The message is centered because a
        // multi-line block is not centered by the column's alignment alone.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.access_permission_denied_message),
            color = AppColors.secondaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // The vertical padding puts 16dp above the buttons (below the message) and 16dp beneath
        // them.
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both buttons use weight(1f), so the row splits the space left after the 16dp spacer
            // equally. For example, a 360dp-wide screen leaves 296dp after padding, and (296 − 16)
            // / 2 gives 140dp per button.
            Button(
                onClick = onTakePhotoClick,
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.buttonBackground,
                    contentColor = AppColors.primaryText
                )
            ) {
                Text(DeniedViewLabels.takePhotoLabel)
            }
            Spacer(Modifier.width(16.dp))
            // No colors are passed here, so this button uses the theme's default Material button
            // colors, unlike the first button.
            Button(
                onClick = onGrantAccessClick,
                modifier = Modifier
                    .height(40.dp)
                    .weight(1f)
            ) {
                Text(DeniedViewLabels.grantAccessLabel)
            }
        }
    }
}
