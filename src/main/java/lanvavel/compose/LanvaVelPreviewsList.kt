/*
 * Shows a horizontally scrolling row of fixed-size preview cards, one for each LanvaVelPreview.
 * Each card stacks a cropped background image, an optional one-line caption at the top and an
 * optional pro badge at the bottom. The list wraps onClicked with each card's own preview, so a
 * tap hands the caller the item that was clicked.
 */
package lanvavel.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.LanvaVelPreview
import app.theme.AppColors
import image.AppIcon
import ui.text.UiText

@Composable
fun LanvaVelPreviewsList(
    availableTools: List<LanvaVelPreview>,
    onClicked: (LanvaVelPreview) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Arrangement.spacedBy with CenterHorizontally puts 12dp between cards and centres the group
    // when it is narrower than the row. The contentPadding keeps 12dp at both ends so the first
    // and last cards never sit flush against the edge.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        content = {
            items(availableTools) { item ->
                LanvaVelPreviewItem(
                    item = item,
                    onClick = { onClicked(item) }
                )
            }
        },
    )
}

/**
 * The clickable Card overload is experimental Material API, so the opt-in is needed. The card is
 * fixed at 96 by 128 dp.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LanvaVelPreviewItem(
    item: LanvaVelPreview,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier.size(width = 96.dp, height = 128.dp),
        shape = RoundedCornerShape(12.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Box draws its children in order, so the image is drawn first and the caption and
            // badge overlay it.
            Background(item.background)

            // A blank resolved caption skips the translucent strip entirely.
            if (item.text.asComposableString().isNotBlank()) {
                // The half-transparent backing keeps the caption readable over any image. One line
                // with an ellipsis fits the 96dp width.
                Text(
                    text = item.text.asComposableString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.BgColor.copy(alpha = 0.5f))
                        .padding(4.dp)
                        .align(Alignment.TopCenter),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 10.sp,
                    color = AppColors.TextPrimaryColor,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // The badge is drawn only when proLabel is non-null. Its align and padding sit outside
            // its own background, so they place the pill 4dp above the card's bottom edge.
            item.proLabel?.let { proLabel ->
                ProLabel(proLabel, Modifier.align(Alignment.BottomCenter).padding(4.dp))
            }
        }
    }
}

@Composable
fun Background(res: Any?) {
    // Crop fills the whole card while keeping the image's aspect ratio, and cuts off any overflow.
    AppIcon(
        model = res,
        contentDescription = "Animate tool background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

@Composable
internal fun ProLabel(text: UiText, modifier: Modifier = Modifier) {
    Text(
        text = text.asComposableString(),
        modifier = modifier
            .background(AppColors.WhiteColor, RoundedCornerShape(100))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = AppColors.ZInvertedColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold
    )
}
