/*
 * Defines what the update button shows: the apprating_ic_google_play drawable, an 8 dp gap, then
 * the update label in body1 typography. As a RowScope lambda, it fits a row-based slot such as a
 * button's content.
 */
package app.elverix.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import revive.app.R

/**
 * The icon's content description is a fixed English string, while the label comes from string
 * resources.
 */
val ElveRixButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.apprating_ic_google_play),
        contentDescription = "Get update"
    )
    Spacer(Modifier.width(8.dp))
    Text(
        text = stringResource(id = R.string.apprating_hard_update_button_text),
        style = MaterialTheme.typography.body1
    )
}
