/*
 * Holds one shared composable lambda for a button row's content, which renders the record-sound
 * label in the surface text color with body1 typography.
 */
package quarolia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import revive.app.R as Res

class RecordSoundSingletons {

    companion object {
        /**
         * Because it lives in the companion object, every caller reuses this same lambda instance.
         */
        val buttonContentLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(Res.string.record_sound_button_text),
                color = AppColors.onSurface,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
