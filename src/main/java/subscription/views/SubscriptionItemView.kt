/*
 * Draws one tappable subscription card: a rounded box whose border color, border width and
 * background follow isSelected, holding a price-and-title line above a subtitle, plus a best-value
 * tag when isBestValue is set. Tapping anywhere on the card hands the same model back through
 * onClick. The card keeps no state of its own, so a change in selection shows only when the caller
 * recomposes it with a model whose isSelected differs.
 */
package subscription.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import app.billing6.UiSubscriptionModel
import app.theme.AppColors
import revive.app.R

@Composable
fun SubscriptionItem(data: UiSubscriptionModel, onClick: (UiSubscriptionModel) -> Unit) {
    val borderColor = if (data.isSelected) AppColors.selectedBorderColor else AppColors.unselectedBorderColor
    val backgroundColor = if (data.isSelected) AppColors.selectedBackgroundColor else AppColors.unselectedBackgroundColor
    val secondaryTextColor = AppColors.secondaryTextColor
    // A zero width makes the border invisible on unselected cards, whatever borderColor holds.
    val borderWidth: Dp = if (data.isSelected) 2.dp else 0.dp
    // The stroke and the clip share the 16dp corners, and the background comes after the clip so
    // its fill is rounded too. Padding comes last, so the click area spans the full width,
    // including the 16dp inset.
    Box(
        modifier = Modifier
            .border(BorderStroke(borderWidth, color = borderColor), shape = RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .clickable {
                onClick(data)
            }
            .fillMaxWidth()
            .padding(16.dp)
    ) {

        Column(
            modifier = Modifier
        ) {
            // The price and title are joined by a single space, so formattedPrice "$4.99" and
            // title "Monthly" read "$4.99 Monthly".
            Text(
                text = "${data.price.formattedPrice} ${data.title}",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = data.subtitle,
                style = TextStyle(
                    color = secondaryTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
        // The tag is declared after the Column inside the same Box, so it is drawn on top of the
        // text in the card's top-end corner.
        if (data.isBestValue) {
            // The padding comes before the background, so the colored fill sits inside an 8dp
            // inset. With an 83dp width and a 28dp minimum height, the fill is 67dp wide and at
            // least 12dp tall.
            Box(
                modifier = Modifier
                    .heightIn(min = 28.dp)
                    .width(83.dp)
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
                    .background(AppColors.selectedBorderColor),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.best_value),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
