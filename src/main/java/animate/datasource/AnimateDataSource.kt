package animate.datasource

import app.data.entity.Occasion
import face.Reenactment
import face.Welbebex
import face.WelbebexResult

/**
 * Runs animation jobs on the backend and returns the URL of the finished video.
 */
interface AnimateDataSource {
    suspend fun animate(
        imageId: String,
        motionId: String?,
        effect: Occasion?,
        listMapping: List<Reenactment>,
        hasWatermark: Boolean
    ): String

    suspend fun welbebex(
        imageId: String,
        motionId: String,
        welbeBexMapping: List<Welbebex>,
        hasWatermark: Boolean
    ): WelbebexResult

    suspend fun quarolia(
        imageId: String,
        reenactments: List<Reenactment>,
        hasWatermark: Boolean
    ): String
}
