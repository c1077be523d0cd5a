/*
 * Lays the buttons out in a horizontally scrolling LazyRow, 16 dp apart. Each item is a column
 * with a 40 dp icon above an 11 sp label, both read from the item's resource ids, and a tap passes
 * that same item back to onClick.
 */
package app.share.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import ui.resources.IconTextItem

/**
 * The row of share and save buttons under a result; a tap hands the item to [onClick].
 */
@Composable
fun ShareResult(
    modifier: Modifier = Modifier,
    buttons: List<IconTextItem>,
    onClick: (IconTextItem) -> Unit,
) {
    // LazyRow composes only the buttons that are on screen.
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // clickable comes before padding, so the 4 dp side padding is part of the tap area.
        items(buttons) { item ->
            Column(
                modifier = Modifier.clickable { onClick(item) }.padding(horizontal = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Color.Unspecified draws the icon in its own colours instead of tinting it. The
                // icon has no content description; the label beneath it names the button.
                Icon(painterResource(item.iconRes), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(40.dp))
                Text(stringResource(item.textRes), color = AppColors.text, fontSize = 11.sp)
            }
        }
    }
}
