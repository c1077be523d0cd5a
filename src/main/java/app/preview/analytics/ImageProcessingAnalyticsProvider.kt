/*
 * Abstract factory that builds ImageProcessingAnalytics from result ids, face-recognition timings
 * and retry counts, the model and classification method, and mode flags.
 */
package app.preview.analytics

import app.feature.lanvavel.LanvaVel
import revive.app.feature.analytics.ReviveAnalytics

abstract class ImageProcessingAnalyticsProvider {
    abstract fun createAnalytics(
        resultId: Long?,
        faceRecognitionTimeMs: Long?,
        faceRecognitionNumberOfBboxRetries: Long?,
        trainingModel: String?,
        classificationMethod: ReviveAnalytics.RefaceType,
        isCollageModeEnabled: Boolean,
        purpose: LanvaVel?
    ): ImageProcessingAnalytics
}
