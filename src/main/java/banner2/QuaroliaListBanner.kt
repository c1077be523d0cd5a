/*
 * Builds a full-width promotional banner from layered children of one Box: a cropped, rounded
 * background, a picture at the bottom-right, and a column at the bottom-left holding the title, an
 * optional subtitle and an action button. Later children draw over earlier ones, so the text and
 * button sit on top of the picture. The background and the button both call the same onClick.
 */
package banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import app.theme.AppColors
import coil.compose.AsyncImage

@Composable
fun QuaroliaListBanner(
    title: String,
    subtitle: String?,
    buttonText: String,
    image: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Falls back to the bundled image when no image URL is given
  val imageModel =
      remember(image) {
        // Empty strings count as missing too, so both null and "" load the bundled drawable;
        // keying remember on image recomputes the model only when the URL changes.
        image.takeIf { !it.isNullOrEmpty() } ?: R.drawable.quarolia_banner_image
      }

  Box(modifier = modifier.fillMaxWidth()) {
    Box(modifier = Modifier.wrapContentHeight().fillMaxSize()) {
      // matchParentSize keeps the background out of the Box's own measurement, so the banner's
      // height comes from the picture and the column; the 20.dp top padding lets the picture rise
      // above the background's rounded top.
      AsyncImage(
          model = R.drawable.quarolia_banner_background,
          contentDescription = "Banner background",
          contentScale = ContentScale.Crop,
          modifier =
              Modifier.fillMaxWidth()
                  .matchParentSize()
                  .align(Alignment.BottomStart)
                  .padding(top = 20.dp)
                  .clip(RoundedCornerShape(32.dp))
                  .clickable(onClick = onClick),
      )
      // Only the bottom-end corner is rounded, matching the background's 32.dp corner where the
      // two meet.
      AsyncImage(
          model = imageModel,
          contentScale = ContentScale.Crop,
          contentDescription = "Banner image",
          modifier =
              Modifier.align(Alignment.BottomEnd)
                  .clip(RoundedCornerShape(bottomEnd = 32.dp))
                  .width(195.dp),
      )
      Column(
          modifier = Modifier.align(Alignment.BottomStart),
          verticalArrangement = Arrangement.Top,
      ) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = title,
            color = AppColors.BannerText,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            style = androidx.compose.material.MaterialTheme.typography.h5.copy(fontSize = 28.sp),
            modifier = Modifier.padding(start = 20.dp),
        )
        // A null subtitle drops both the text and its 4.dp spacer, while an empty one still takes
        // up space.
        if (subtitle != null) {
          Spacer(Modifier.height(4.dp))
          Text(
              text = subtitle,
              color = AppColors.BannerText,
              style = androidx.compose.material.MaterialTheme.typography.body2,
              modifier = Modifier.padding(start = 20.dp),
          )
        }
        QuaroliaActionButton(onClick, Modifier.padding(6.dp), buttonText)
      }
    }
  }
}
