/*
 * Draws a fixed-size, rounded, clickable card for a collection cover. The cover's preview image
 * fills the card and its title is overlaid at the top. A click hands the same cover back through
 * onClick.
 */
package app.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.size.Size as ImageSizes
import app.theme.AppColors
import app.ui.composable.AsyncImagePlaceholder
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Shared by the Box size and the pixel size requested for the image, so both stay in step.
 */
val cardHeight = Dp(224.0f)

val cardWidth = Dp(160.0f)

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CollectionCoverCard(
  cover: FeedCollectionItem.Cover,
  modifier: Modifier = Modifier,
  onClick: (FeedCollectionItem.Cover) -> Unit,
) {
  // The Box below clips with its own shape of the same radius, so the image corners match the card
  // outline.
  val shape = RoundedCornerShape(32.dp)

  Card(
    onClick = { onClick(cover) },
    modifier = modifier,
    shape = shape,
  ) {
    Box(
      Modifier
        .size(cardWidth, cardHeight)
        .clip(RoundedCornerShape(32.dp))
    ) {
      // The image loader's size is in pixels, so the dp card size is converted with the current
      // density. At a density of 2.0, 160dp and 224dp become 320 by 448 pixels.
      val density = LocalDensity.current
      val widthPx = with(density) { cardWidth.roundToPx() }
      val heightPx = with(density) { cardHeight.roundToPx() }

      AsyncImagePlaceholder(
        previewUrl = cover.previewUrl,
        size = ImageSizes(widthPx, heightPx)
      )

      // Declared after the image, so the title draws on top of it, centred at the top with 24dp of
      // padding.
      Text(
        text = cover.title,
        modifier = Modifier
          .wrapContentSize()
          .align(Alignment.TopCenter)
          .padding(top = 24.dp),
        color = AppColors.coverTitleColor,
        style = MaterialTheme.typography.body1,
      )
    }
  }
}
