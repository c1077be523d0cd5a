/*
 * Draws one face image that can be dragged, pinch-resized and rotated. Its position, size,
 * rotation and drag flag all live in the mutable states of FacePlaceholderState: gesture callbacks
 * write them, and the layout and draw lambdas read them back. A coroutine keyed on faceId reports
 * every offset change to the caller. While the face is dragged, its container fills the screen and
 * draws above its siblings.
 */
package app.welbebex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlinx.coroutines.flow.collect
import kotlin.math.roundToInt
import revive.app.R

/**
 * faceScale is only invoked inside graphicsLayer, so a changing scale is read in the layer block
 * rather than during composition.
 */
@Composable
fun FacePlaceholder(
    faceState: FacePlaceholderState,
    onDragStateChanged: (Boolean, Offset) -> Unit,
    onOffsetChanged: (Offset) -> Unit,
    faceScale: () -> Float
) {
    val density = LocalDensity.current

    // Keyed on faceId, so a new face cancels the old collector; snapshotFlow emits only when the
    // offset differs from the last emitted value.
    LaunchedEffect(key1 = faceState.faceId) {
        snapshotFlow { faceState.offsetState.value }.collect {
            onOffsetChanged(it)
        }
    }

    // visibleState acts as the drag flag; the drag-state callback below sets it to the pressed
    // value.
    val isDragging = faceState.visibleState.value

    var boxModifier: Modifier = when (isDragging) {
        true -> Modifier.fillMaxSize()
        false -> Modifier.wrapContentSize()
    }

    // While dragging the box fills the screen and the image carries the offset instead
    boxModifier = boxModifier
        .offset {
            // The lambda form of offset reads the state at placement, so drags move the box
            // without recomposing this function.
            when (faceState.visibleState.value) {
                true -> IntOffset.Zero
                false -> IntOffset(
                    x = faceState.offsetState.value.x.roundToInt(),
                    y = faceState.offsetState.value.y.roundToInt()
                )
            }
        }

    // The drag-state callback reports the current face offset plus the offset it is given.
    Box(modifier = boxModifier
        .pointerInput(
            key1 = faceState.faceId,
            block = TrackGesturesBlock(
                onDragStateChanged = { pressed, offset ->
                    faceState.visibleState.value = pressed
                    onDragStateChanged(pressed, faceState.offsetState.value + offset)
                },
                onTransform = { zoom, rotation ->
                    val sizeBefore = faceState.sizeState.value
                    val sizeAfter = Size(
                        width = (sizeBefore.width * zoom).coerceIn(
                            faceState.minSize.width,
                            faceState.maxSize.width
                        ),
                        height = (sizeBefore.height * zoom).coerceIn(
                            faceState.minSize.height,
                            faceState.maxSize.height
                        )
                    )
                    faceState.sizeState.value = sizeAfter

                    // Keep the face centred while it is resized
                    faceState.offsetState.value = faceState.offsetState.value.let { offset ->
                        val deltaX = sizeBefore.center.x - sizeAfter.center.x
                        val deltaY = sizeBefore.center.y - sizeAfter.center.y
                        // For example, 100x100 at zoom 1.2 becomes 120x120, so the centre moves
                        // from 50 to 60 and the offset shifts by -10 on each axis.
                        offset.copy(
                            x = offset.x + deltaX,
                            y = offset.y + deltaY
                        )
                    }

                    faceState.rotationState.value =
                        (faceState.rotationState.value + rotation)
                            .coerceIn(-faceState.rotationLimit, faceState.rotationLimit)
                },
                onDrag = {
                    faceState.offsetState.value = faceState.offsetState.value.plus(it)
                }
            )
        )
        .zIndex(
            when (isDragging) {
                // While dragging, the full-screen box is raised above sibling content.
                true -> 1f
                false -> 0f
            }
        )
    ) {
        // Each OverlapState value picks its own drawable.
        val faceDrawable = when (faceState.activeState.value) {
            OverlapState.Active -> R.drawable.eyes
            OverlapState.Inactive -> R.drawable.sunglasses
            OverlapState.Overlapping -> R.drawable.mustache
        }

        // sizeState is converted to dp through density, so it holds pixels.
        Image(
            painter = painterResource(id = faceDrawable),
            contentDescription = "face placeholder",
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(with(density) { faceState.sizeState.value.toDpSize() })
                .offset {
                    // This mirrors the box offset, so either the box or the image carries the
                    // offset, never both.
                    when (faceState.visibleState.value) {
                        true -> IntOffset(
                            x = faceState.offsetState.value.x.roundToInt(),
                            y = faceState.offsetState.value.y.roundToInt()
                        )
                        false -> IntOffset.Zero
                    }
                }
                .graphicsLayer {
                    // Rotation and scale act in the graphics layer, so they leave the measured
                    // size from sizeState unchanged.
                    rotationZ = faceState.rotationState.value
                    scaleX = faceScale()
                    scaleY = faceScale()
                },
        )
    }
}
