/*
 * Shows a dropdown menu with two actions for a result, and MenuItem draws each row as an icon
 * followed by a label. ActionMenuPopup shows or hides the menu through expanded, so the caller
 * owns that flag and must clear it in onDismiss or the menu stays open. Neither row calls
 * onDismiss, so a caller that wants the menu to close after a pick must also clear expanded in
 * onTryAnotherPhoto or onDelete.
 */
package animate.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.theme.ReviveTypography
import revive.app.R

@Composable
fun ActionMenuPopup(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onTryAnotherPhoto: () -> Unit,
    onDelete: () -> Unit,
) {
    // Modifier order matters here: the minimum width is applied first, the background then fills
    // that box, and the 16dp padding sits inside the background. The offset shifts the popup 4dp
    // down from its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier =
            Modifier
                .defaultMinSize(minWidth = 250.dp)
                .background(MaterialTheme.colors.secondary)
                .padding(16.dp),
        offset = DpOffset(0.dp, 4.dp),
    ) {
        // Try another photo
        MenuItem(
            onClick = { onTryAnotherPhoto() },
            iconRes = R.drawable.ic_preview_another,
            textRes = R.string.try_another_photo,
        )

        Divider(startIndent = 8.dp, color = Color(0xFF403F41))

        // Delete
        MenuItem(
            onClick = { onDelete() },
            iconRes = R.drawable.ic_preview_delete,
            tint =  Color(0xFFFF7169),
            textRes = R.string.delete,
            labelColor = Color(0xFFFF7169),
        )
    }
}

/**
 * Color.Unspecified lets Icon and Text fall back to their themed content colors, so only a caller
 * that passes tint or labelColor overrides them. Every row gets the same content description
 * unless one is passed.
 */
@Composable
fun MenuItem(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    tint: Color = Color.Unspecified,
    contentDescription: String = "Menu item icon",
    labelColor: Color = Color.Unspecified,
    onClick: () -> Unit,

    ) {
    DropdownMenuItem(
        onClick = onClick,
    ) {
        // size comes before padding, so the 4dp end padding is taken out of the 24dp box and the
        // drawn icon is 20dp wide.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            tint = tint,
            modifier = Modifier
                .size(24.dp)
                .padding(end = 4.dp),
        )
        // Together with the icon's 4dp end padding, this leaves 12dp between the icon and the
        // label.
        Spacer(modifier = Modifier.width(8.dp))
        // The label's width wraps its text inside the row, so centering only matters for wrapped
        // lines, and the label still starts right after the spacer.
        Text(
            text = stringResource(id = textRes),
            color = labelColor,
            style = ReviveTypography.typography.caption.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.padding(4.dp),
            textAlign = TextAlign.Center
        )
    }
}
