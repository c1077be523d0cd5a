/*
 * Turns detected faces and hand-placed face placeholders into FaceUiModel values for the animation
 * screen. Detected faces arrive with boxes given as fractions of the image. Those fractions are
 * kept as the relative box and multiplied by the image size for the absolute box. Placeholders
 * arrive in screen coordinates, so they are first made relative to the on-screen image rectangle
 * and then scaled the same way. The usage counter is used only to decide whether the first
 * detected face shows a tooltip.
 */
package face.mapper

import android.util.Size
import androidx.compose.ui.geometry.Rect
import app.welbebex.FacePlaceholderState
import animate.NetworkMode
import app.animation.AnimationUsageCounter
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.BoundingBox
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.animate.presentation.model.Point
import video.reface.app.data.media.model.ImageFace

class FaceUiModelMapper(
    private val userPrefs: AnimationUsageCounter
) {

    /**
     * List order decides selection: the face at index 0 becomes Selected(0) and is the only one
     * that can show the tooltip, while every other face starts as None.
     */
    fun toFaceUiModels(faces: List<ImageFace>, size: Size): ArrayList<FaceUiModel> =
        ArrayList(faces.mapIndexed { i, face ->
            FaceUiModel(
                id = face.id,
                actorOrder = if (i == 0) {
                    ActorOrder.Selected(0)
                } else {
                    ActorOrder.None
                },
                relativeBBox = face.relativeBbox.takeIf {
                    // The first two points are read as top-left and bottom-right, each as [x, y];
                    // a list with fewer than two points gives an all-zero box instead.
                    it.isNotEmpty() && it.size >= 2
                }?.let {
                    BoundingBox(
                        topLeft = Point(
                            x = it[0][0],
                            y = it[0][1],
                        ),
                        bottomRight = Point(
                            x = it[1][0],
                            y = it[1][1],
                        )
                    )
                } ?: BoundingBox(
                    topLeft = Point(0f, 0f),
                    bottomRight = Point(0f, 0f),
                ),
                absoluteBBox = face.relativeBbox.takeIf {
                    it.isNotEmpty() && it.size >= 2
                }?.let {
                    BoundingBox(
                        topLeft = Point(
                            x = (it[0][0] * size.width).toInt(),
                            y = (it[0][1] * size.height).toInt()
                        ),
                        bottomRight = Point(
                            x = (it[1][0] * size.width).toInt(),
                            y = (it[1][1] * size.height).toInt()
                        )
                    )
                } ?: BoundingBox(
                    topLeft = Point(0, 0),
                    bottomRight = Point(0, 0),
                ),
                showTooltip = i == 0
                        && AnimationUsageCounter.shouldShowImageProcessingTooltip(userPrefs),
                source = NetworkMode.Network,
                0f,
            )
        })

    /**
     * Faces placed by hand become selected faces in placement order. Each placeholder box is taken
     * relative to the image rectangle on screen, then scaled to the image size.
     */
    fun mapManualFaces(
        imageSize: Size,
        imageRect: Rect,
        placeholders: List<FacePlaceholderState>,
    ): List<FaceUiModel> = placeholders.mapIndexed { i, placeholder ->
        val bounds = placeholder.bounds()
        // Example: a placeholder left edge of 150 over an image rect starting at 100 and 400 wide
        // gives (150 - 100) / 400 = 0.125, which on a 2000-wide image becomes pixel 250.
        val left = (bounds.left - imageRect.left) / imageRect.width
        val top = (bounds.top - imageRect.top) / imageRect.height
        val right = (bounds.right - imageRect.left) / imageRect.width
        val bottom = (bounds.bottom - imageRect.top) / imageRect.height
        // Rotation is copied from the placeholder's current rotation state, while detected faces
        // always get 0.
        FaceUiModel(
            id = placeholder.faceId.toString(),
            actorOrder = ActorOrder.Selected(i),
            relativeBBox = BoundingBox(topLeft = Point(left, top), bottomRight = Point(right, bottom)),
            absoluteBBox = BoundingBox(
                topLeft = Point((left * imageSize.width).toInt(), (top * imageSize.height).toInt()),
                bottomRight = Point((right * imageSize.width).toInt(), (bottom * imageSize.height).toInt()),
            ),
            showTooltip = false,
            source = NetworkMode.Manual,
            rotation = placeholder.rotationState.value,
        )
    }
}
