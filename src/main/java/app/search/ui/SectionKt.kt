/*
 * Draws a titled search section: a header row with an optional action, then the items as wrapping
 * chips. Section passes its title, action flag and onSectionClick to SectionTitle. For each
 * SectionItemModel it builds one SectionItem, labelled by calling getText on the item's data, and
 * wraps the click and delete callbacks so they receive that data. The callbacks default to the
 * no-op objects, so callers can leave out delete or section handling.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import revive.app.R

/**
 * FlowRow needs the experimental layout opt-in; chips move to a new line when a row fills.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> Section(
    title: String,
    isActionVisible: Boolean,
    items: List<SectionItemModel<T>>,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    onItemDelete: (T) -> Unit = NoOpItemClick,
    onSectionClick: () -> Unit = NoOpSectionClick,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title has 16dp side padding, while the chips get 10dp from the flow plus 6dp each,
        // so chip edges also line up at 16dp.
        SectionTitle(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            text = title,
            onClick = onSectionClick,
            isActionVisible = isActionVisible,
        )
        Spacer(Modifier.height(10.dp))
        FlowRow(
            modifier = Modifier.padding(horizontal = 10.dp),
        ) {
            // key ties each chip's composition to its data value, so when the list reorders or
            // shrinks, chip state follows the data rather than the position.
            items.forEach { item ->
                key(item.data) {
                    // Each lambda captures item.data, turning the typed callbacks into the
                    // no-argument form that SectionItem expects.
                    SectionItem(
                        text = item.getText(item.data),
                        onClick = { onItemClick(item.data) },
                        isDeleteVisible = item.isDeleteVisible,
                        modifier = Modifier.padding(6.dp),
                        onDelete = { onItemDelete(item.data) },
                    )
                }
            }
        }
    }
}

@Composable
fun SectionItem(
    text: String,
    onClick: () -> Unit,
    isDeleteVisible: Boolean,
    modifier: Modifier = Modifier,
    onDelete: () -> Unit = NoOpDelete,
) {
    // Order matters here: clip comes before background and clickable so the fill and ripple follow
    // the rounded shape, and padding comes last so the whole padded chip is tappable.
    // RoundedCornerShape(40) is a percentage, so a 40dp-tall chip gets 16dp corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(40))
            .background(AppColors.x)
            .clickable(onClick = onClick)
            .padding(
                horizontal = 12.dp,
                vertical = 10.dp,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = AppColors.z,
            fontSize = 14.sp,
        )
        if (isDeleteVisible) {
            Spacer(Modifier.width(8.dp))
            // The icon has its own clickable, which handles taps on it, so deleting does not also
            // fire the chip's onClick.
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = "delete",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        onClick = onDelete,
                    ),
                tint = AppColors.z,
            )
        }
    }
}

@Composable
fun SectionTitle(
    text: String,
    isActionVisible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NoOpUnitAction,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = AppColors.z,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        // The clear-all text appears only when isActionVisible is true; SpaceBetween then pushes
        // it to the far end of the row.
        if (isActionVisible) {
            Text(
                text = stringResource(R.string.clear_all),
                modifier = Modifier.clickable(onClick = onClick),
                color = AppColors.r,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
