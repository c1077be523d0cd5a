/*
 * Renders one preview tile as a composable function object. A full-size box stacks the item's
 * background, then a 48 dp gradient strip along the bottom edge, then an optional pro label at the
 * top, and finally a centered caption. Box children are drawn in declaration order, so the caption
 * paints over the strip and the strip paints over the background.
 */
package lanvavel.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.LanvaVelPreview
import app.theme.AppColors
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LanvaVelPreviewItemLambda(val item: LanvaVelPreview) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
      override fun invoke(composer: Composer?, changed: Int) {
        Box(modifier = Modifier.fillMaxSize()) {
          Background(item.background)
          // The strip is anchored to the bottom center and spans the full width, shading from
          // gradientTop at its upper edge to gradientBottom at its lower edge.
          Spacer(
            modifier = Modifier
              .align(Alignment.BottomCenter)
              .height(48.dp)
              .fillMaxWidth()
              .background(
                brush = Brush.verticalGradient(
                  colorStops = *arrayOf(
                    0.0f to AppColors.gradientTop,
                    1.0f to AppColors.gradientBottom
                  )
                )
              )
          )
          // The pro label is drawn only when proLabel is non-null, and it sits 14 dp below the top
          // edge.
          item.proLabel?.let {
            ProLabel(
              proLabel = it,
              modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 14.dp)
            )
          }
          // The caption shares the bottom-center anchor with the strip. With 8 dp of padding above
          // and below, it stays inside the 48 dp strip as long as its own height is at most 32 dp
          // (48 − 2 × 8).
          Text(
            text = item.text.asComposableString(),
            modifier = Modifier
              .align(Alignment.BottomCenter)
              .padding(vertical = 8.dp),
            color = AppColors.text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
          )
        }
      }
    }
