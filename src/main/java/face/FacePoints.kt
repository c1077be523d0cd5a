/*
 * Holds three float-valued face landmarks, the two eyes and the mouth, as one immutable value.
 */
package face

import revive.app.feature.animate.presentation.model.Point

data class FacePoints(
    val leftEye: Point<Float>,
    val rightEye: Point<Float>,
    val mouth: Point<Float>,
)
