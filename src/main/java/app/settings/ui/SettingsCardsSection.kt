/*
 * Renders each settings section as a caption heading above a rounded card that lists the section's
 * items with dividers between them. Taps are forwarded to the caller's onClick with the tapped
 * item's action. Each item gets a clip shape chosen by its position, so its click highlight
 * follows the card's rounded top or bottom edge.
 */
package app.settings.ui

import account.action.SettingsAction2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.data.SettingsSection
import app.theme.AppColors

@Composable
fun SettingsCardsSection(
    sections: List<SettingsSection>,
    onClick: (SettingsAction2) -> Unit,
) {
    // Each section adds a 32dp gap and a caption before its card, so the first section is also
    // pushed down by 32dp.
    sections.forEach { section ->
        Spacer(modifier = Modifier.size(32.dp))
        Text(
            text = stringResource(section.titleRes),
            modifier = Modifier.padding(start = 23.dp, bottom = 8.dp),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.caption,
        )
        Card(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = AppColors.cardBackground,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                section.items.forEach { item ->
                    val topCornerShape =
                        when (item) {
                            // The when matches by equality, so with a single item the first branch
                            // wins and only its top corners are rounded; items between first and
                            // last get square corners.
                            section.items[0] -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            section.items.last() -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                            else -> RoundedCornerShape(topStart = 0.dp)
                        }
                    // items[0] is only read inside forEach, so an empty item list renders an empty
                    // card and never indexes.
                    SettingsItem(
                        text = stringResource(item.label),
                        subtitle = item.subtitle ?: "",
                        shape = topCornerShape,
                        onClick = { onClick(item.action) },
                    )
                    // A divider goes between items but not after the last one; because the test
                    // uses equality, any item equal to the last also gets no divider.
                    if (item != section.items.last()) {
                        Divider(color = AppColors.divider)
                    }
                }
            }
        }
    }
}
