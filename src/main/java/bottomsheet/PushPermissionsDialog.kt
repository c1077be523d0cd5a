/*
 * Lays out a full-width column with a bold centered title, a width-filling illustration and two
 * stacked buttons, and reports the user's choice through one callback. The first button passes
 * true and the second passes false, and the caller decides what each means. Status-bar and
 * navigation-bar padding keep the content clear of the system bars.
 */
package bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import image.AppIcon
import app.theme.AppColors
import app.ui.composable.DefaultButton
import revive.app.R

@Composable
internal fun PushPermissionsDialog(
    onResult: (Boolean) -> Unit,
) = Column(
    modifier = Modifier
        .statusBarsPadding()
        .navigationBarsPadding()
        .fillMaxWidth()
        .padding(start = 40.dp, top = 24.dp, end = 40.dp, bottom = 16.dp),
    verticalArrangement = Arrangement.Top,
) {
    Text(
        text = stringResource(R.string.home_tutorial_buffer_title),
        color = AppColors.z,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    
    // FillWidth is requested so the drawable scales to the column width while its height follows
    // the image's aspect ratio.
    AppIcon(
        resId = R.drawable.home_permission_push,
        contentDescription = "",
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .padding(vertical = 24.dp)
            .fillMaxWidth()
    )
    
    // Tapping either button only calls onResult, so any dismissal or permission request has to
    // happen in the caller.
    DefaultButton(
        onClick = { onResult(true) },
        modifier = Modifier.fillMaxWidth(),
        text = "Allow Notifications"
    )
    
    // The 16dp vertical padding separates this button from the first one and adds to the column's
    // own 16dp bottom padding, giving 32dp below it.
    DefaultButton(
        backgroundColor = AppColors.x,
        onClick = { onResult(false) },
        text = "Maybe Later",
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth()
    )
}
