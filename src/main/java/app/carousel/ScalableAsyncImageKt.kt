/*
 * Shows an image that can be zoomed and that pans with drag gestures while it is selected, then
 * springs back inside the scaled image's overflow when the gesture ends. The pan offset is kept in
 * local state, seeded from the image's own translation, and applied through a graphics layer.
 * After the spring-back, the settled offset goes back to the caller through onTranslationChanged.
 */
package app.carousel

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import app.gallery.state.ScalableImage
import image.AppIcon

@Composable
fun ScalableAsyncImage(
    image: ScalableImage?,
    onTranslationChanged: (Offset) -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = "Image content",
) {
    image ?: return
    // Keyed on image.translation, so a new translation from the caller replaces any local pan.
    val translation = remember(image.translation) { mutableStateOf(image.translation) }

    // The pan is multiplied by the scale, so at scale 2 a 10px drag moves the layer 20px. Zoom and
    // rotation are ignored, and unselected images do not move.
    val transformableState = rememberTransformableState { _, pan, _ ->
        if (image.isSelected) translation.value += pan * image.scale
    }

    val density = LocalDensity.current
    val scaledSize = image.getScaledSize()
    // Converts the pixel size to dp once for each distinct scaled size. A zero size leaves the
    // icon unsized below.
    val scaleSize = remember(scaledSize) {
        with(density) { DpSize(scaledSize.width.toDp(), scaledSize.height.toDp()) }
    }

    Box(
        modifier = modifier.transformable(state = transformableState),
        contentAlignment = Alignment.Center,
    ) {
        AppIcon(
            model = image.imageContent?.uri,
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    scaleX = image.scale
                    scaleY = image.scale
                    translationX = translation.value.x
                    translationY = translation.value.y
                }
                .then(if (scaledSize != IntSize.Zero) Modifier.size(scaleSize) else Modifier),
        )
        // Runs again whenever a gesture starts or stops. Only a stop on a selected image that has
        // a size and is not scaled below 1 gets clamped.
        LaunchedEffect(transformableState.isTransformInProgress) {
            if (transformableState.isTransformInProgress) return@LaunchedEffect
            if (!image.isSelected) return@LaunchedEffect
            if (image.scale < 1f || scaledSize == IntSize.Zero) return@LaunchedEffect

            // Once the gesture ends, animate the pan back within the overflow of the scaled image.
            val horizontalAspect =
                (scaledSize.width * image.multiplier).toFloat() / scaledSize.height
            // Only the axis that is longer once multiplier is applied gets slack. Example: width
            // 400, height 300, multiplier 1 and scale 1.5 give an aspect of 1.33, so maxX =
            // 0.5*400/2 = 100 and maxY = 0, and a pan of (150, 40) settles at (100, 0).
            val maxX =
                if (horizontalAspect > 1f) (image.scale - 1) * scaledSize.width / 2 else 0f
            val maxY =
                if (horizontalAspect <= 1f) (image.scale - 1) * scaledSize.height / 2 else 0f
            val target = Offset(translation.value.x.coerceIn(-maxX, maxX), translation.value.y.coerceIn(-maxY, maxY))
            // Each frame writes into translation, so the graphics layer follows the spring.
            AnimationState(Offset.VectorConverter, translation.value).animateTo(
                targetValue = target,
                animationSpec = SpringSpec(stiffness = 200f),
            ) { translation.value = value }
            onTranslationChanged(translation.value)
        }
    }
}
