/*
 * Provides one shared row-content lambda, held in an object so every use refers to the same
 * instance.
 */
package animate.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import revive.app.R

object ResultBottomBarSingletons {
    /**
     * Draws the localized restore-to-source-video label in button text color, medium weight and
     * 16sp, with 72dp of padding on each horizontal side.
     */
    val lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loops_restore_to_source_video),
            modifier = Modifier.padding(horizontal = 72.dp),
            color = AppColors.buttonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
