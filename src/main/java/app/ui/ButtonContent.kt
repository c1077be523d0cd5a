/*
 * Draws one vertically centred row. When iconRes is given, a 20 dp icon tinted with iconColor and
 * an 8 dp gap come before the text. With a null iconRes only the text is drawn.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A button's label, led by an optional icon.
 */
@Composable
fun ButtonContent(
    text: String,
    iconRes: Int?,
    color: Color,
    iconColor: Color,
    fontSize: TextUnit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The spacer is inside the check, so a text-only button has no leading gap.
        if (iconRes != null) {
            Icon(painterResource(iconRes), contentDescription = null, tint = iconColor, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        // The text takes color, not iconColor, so the icon and the text can differ.
        Text(text = text, color = color, fontSize = fontSize)
    }
}
