package app.facedetection.config

import app.config.AttributeSource
import kotlin.time.Duration

/**
 * Configuration interface for face detection settings.
 */
interface FaceDetectionConfig : AttributeSource {
    /**
     * General face detection threshold.
     */
    val generalFaceDetectionThreshold: Double

    /**
     * Face detection threshold used during onboarding.
     */
    val onboardingFaceDetectionThreshold: Double

    /**
     * Maximum number of faces allowed for the fantomas feature.
     */
    val fantomasMultifaceLimit: Int

    /**
     * Size used for photo compression.
     */
    val photoCompressionSize: Int

    /**
     * Result delay, configured in seconds.
     */
    val resultDelay: Duration

    /**
     * Face detection threshold for zenrevel features.
     */
    val zenrevelFaceDetectionThreshold: Double

    /**
     * Maximum number of faces allowed.
     */
    val multifaceLimit: Int
}
