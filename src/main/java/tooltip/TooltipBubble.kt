/*
 * Draws a speech-bubble tooltip: an optional bold title above a centered message on a rounded
 * background, with a small triangle pointer on the side chosen by position. When animate is on, an
 * infinite transition drives a 0 to 1 fraction that the offset modifier turns into an upward
 * bounce of up to 8dp. The pointer is a Spacer drawn by TriangleCacheDraw and TrianglePathDrawer
 * in the bubble's own color.
 */
package tooltip

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun Triangle(modifier: Modifier = Modifier) {
  // The cache block rebuilds the path only when the size changes and paints it behind the Spacer,
  // which has no content of its own.
  val presentation = modifier.drawWithCache(TriangleCacheDraw)
  Spacer(presentation)
}

@Composable
fun TooltipBubble(
  message: String,
  modifier: Modifier = Modifier,
  title: String? = null,
  animate: Boolean = true,
  position: TooltipPosition = TooltipPosition.Bottom,
) {
  // Fraction of the 8dp upward bounce; stays at 0 when not animated.
  val pos =
    if (animate) {
      // Each half cycle lasts 600ms and Reverse plays it backwards, so a full rise and fall takes
      // 1200ms.
      val infiniteTransition = rememberInfiniteTransition()
      infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec =
          infiniteRepeatable(
            animation = tween(durationMillis = 600),
            repeatMode = RepeatMode.Reverse,
          ),
      )
    } else {
      remember { mutableStateOf(0f) }
    }

  val mod2 =
    modifier.offset {
      // The value is read inside the offset lambda during placement, so the bounce moves the
      // bubble without recomposing it; for example, 0.5 at 2x density gives -(0.5 * 16) = -8 px.
      IntOffset(
        0,
        -(pos.value * 8.dp.toPx()).toInt(),
      )
    }
  Box(mod2) {
    // The outer 8dp padding lies outside the background and leaves a margin for the 8dp-tall
    // pointer.
    Column(
      modifier =
        Modifier.padding(8.dp)
          .background(color = AppColors.tooltipBackground, shape = RoundedCornerShape(24.dp))
          .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      if (title != null) {
        Text(
          text = title,
          color = AppColors.TooltipTitleText,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(4.dp))
      }
      Text(
        text = message,
        color = AppColors.TooltipMessageText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
      )
    }
    // The pointer sits on the side named by position and is rotated to point outwards.
    val (align, rot) =
      when (position) {
        TooltipPosition.Top -> Pair(Alignment.TopCenter, 180f)
        TooltipPosition.Bottom -> Pair(Alignment.BottomCenter, 0f)
        TooltipPosition.Left -> Pair(Alignment.CenterStart, 90f)
        TooltipPosition.Right -> Pair(Alignment.CenterEnd, -90f)
      }
    // The path's base runs along its box's top edge, so with Bottom the base meets the bubble's
    // lower edge and the apex points down.
    Triangle(
      modifier =
        Modifier.size(DpSize(16.dp, 8.dp))
          .align(align)
          .rotate(rot),
    )
  }
}
