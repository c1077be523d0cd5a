/*
 * Draws a button row with a face icon, a localized add-face label and, when showProLabel is set,
 * an animated pro badge; enabled controls both its opacity and whether taps reach onClick.
 */
package app.welbebex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import image.AppIcon
import app.theme.AppColors
import motion.list.ProLabelAnimated
import revive.app.R

@Composable
fun AddFaceButton(
    onClick: () -> Unit,
    enabled: Boolean,
    showProLabel: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .background(AppColors.buttonBackground)
            .alpha(if (enabled) 0.99f else 0.32f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(
            R.drawable.ic_face,
            "add face",
            contentScale = ContentScale.None,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.image_editor_reorder_add_face),
            color = AppColors.buttonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        if (showProLabel) {
            // Align Top overrides the row's centered alignment for this badge only, pinning its
            // fixed 32 by 14 dp box to the row's top.
            ProLabelAnimated(modifier = Modifier.align(Alignment.Top).size(width = 32.dp, height = 14.dp))
        }
    }
}
