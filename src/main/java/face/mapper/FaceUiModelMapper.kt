package face.mapper

import android.util.Size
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
     * Only the first face starts selected and can show the tooltip; the rest get ActorOrder.None.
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
                    // At least two points are needed, each read as [x, y]; otherwise an all-zero
                    // box is used.
                    it.isNotEmpty() && it.size >= 2
                }?.let {
                    BoundingBox(
                        topLeftPoint = Point(
                            x = it[0][0],
                            y = it[0][1],
                        ),
                        bottomRightPoint = Point(
                            x = it[1][0],
                            y = it[1][1],
                        )
                    )
                } ?: BoundingBox(
                    topLeftPoint = Point(0f, 0f),
                    bottomRightPoint = Point(0f, 0f),
                ),
                absoluteBBox = face.relativeBbox.takeIf {
                    it.isNotEmpty() && it.size >= 2
                }?.let {
                    // Relative coordinates are scaled to pixels and the fraction is truncated,
                    // e.g. x 0.25 on width 801 gives 200.
                    BoundingBox(
                        topLeftPoint = Point(
                            x = (it[0][0] * size.width).toInt(),
                            y = (it[0][1] * size.height).toInt()
                        ),
                        bottomRightPoint = Point(
                            x = (it[1][0] * size.width).toInt(),
                            y = (it[1][1] * size.height).toInt()
                        )
                    )
                } ?: BoundingBox(
                    topLeftPoint = Point(0, 0),
                    bottomRightPoint = Point(0, 0),
                ),
                shouldShowTooltip = i == 0
                        && userPrefs.shouldShowImageProcessingTooltip(),
                networkMode = NetworkMode.Network,
                0f,
            )
        })
}
