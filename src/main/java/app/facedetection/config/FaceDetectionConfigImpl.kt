/*
 * Serves face detection settings by reading each value from the RemoteConfig on every property
 * access, with nothing cached between reads. getAttributes supplies default values under the same
 * remote keys. The integer limits and photo size catch read errors and fall back to fixed numbers.
 * The result delay and the double thresholds let read errors reach the caller.
 */
package app.facedetection.config

import app.config.RemoteConfig
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Face detection settings read from the remote config.
 */
class FaceDetectionConfigImpl(
    private val configSource: RemoteConfig
) : FaceDetectionConfig {
    override val generalFaceDetectionThreshold: Double
        get() = configSource.getDouble("android_general_face_detection_threshold")

    override val onboardingFaceDetectionThreshold: Double
        get() = configSource.getDouble("android_onboarding_face_detection_threshold")

    /**
     * Only five keys get defaults here; the fantomas limit and photo compression keys have none.
     */
    override fun getAttributes(): Map<String, Any> = mapOf(
        "android_multiface_limit" to 3L,
        "android_result_delay_count" to 0,
        "android_onboarding_face_detection_threshold" to 0.37,
        "android_general_face_detection_threshold" to 0.85,
        "android_zenrevel_face_detection_threshold" to 0.37
    )

    override val fantomasMultifaceLimit: Int
        get() = runCatching {
            // If this read throws, the limit becomes 1.
            configSource.getLong("android_fantomas_multiface_limit")
        }.getOrDefault(1L).toInt()

    override val photoCompressionSize: Int
        get() = runCatching {
            // A stored value of zero or less, such as -5, becomes 1024, and a failed read also
            // yields 1024.
            configSource.getLong("android_photo_compression").toInt().let {
                if (it <= 0) 1024 else it
            }
        }.getOrDefault(1024)


    override val resultDelay: Duration
        get() {
            configSource.getLong("android_result_delay_count").let {
                // A negative count is clamped, so -3 gives zero seconds, while 7 gives seven
                // seconds.
                val value = if (it < 0) 0L else it
                return value.seconds
            }
        }

    override val zenrevelFaceDetectionThreshold: Double
        get() = configSource.getDouble("android_zenrevel_face_detection_threshold")

    override val multifaceLimit: Int
        get() = runCatching {
            configSource.getLong("android_multiface_limit").toInt()
        }.getOrDefault(3)
}
