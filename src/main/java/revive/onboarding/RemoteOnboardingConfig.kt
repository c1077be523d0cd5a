/*
 * Reads onboarding settings from a RemoteConfig by fixed keys: three booleans directly, and the
 * collection as a JSON string decoded into OnboardingCollectionParameters. getAttributes reports a
 * default for each of those four keys, with the default collection encoded as JSON, so keys and
 * fallbacks sit together.
 */
package revive.onboarding

import app.config.RemoteConfig
import app.onboarding.config.OnboardingCollectionParameters
import kotlinx.serialization.json.Json

class RemoteOnboardingConfig(private val remoteConfig: RemoteConfig) : OnboardingConfig {
    override fun isSkipMotionScreenSelectEnabled(): Boolean {
        return remoteConfig.getBoolean(SKIP_MOTION_SCREEN_SELECT_ENABLED)
    }

    override fun isNewOnboardingEnabled(): Boolean {
        return remoteConfig.getBoolean(NEW_ONBOARDING_ENABLED)
    }

    override fun isOnboardingSkipEnabled(): Boolean {
        return remoteConfig.getBoolean(ONBOARDING_SKIP_ENABLED)
    }

    override fun getAttributes(): Map<String, Any> {
        return mapOf(
            ONBOARDING_COLLECTION to Json.Default.encodeToString(
                OnboardingCollectionParameters.serializer(),
                defaultCollection
            ),
            ONBOARDING_SKIP_ENABLED to ONBOARDING_SKIP_ENABLED_DEFAULT,
            NEW_ONBOARDING_ENABLED to NEW_ONBOARDING_ENABLED_DEFAULT,
            SKIP_MOTION_SCREEN_SELECT_ENABLED to SKIP_MOTION_SCREEN_SELECT_ENABLED_DEFAULT
        )
    }

    override fun onboardingCollection(): OnboardingCollectionParameters {
        // Any failure while reading or decoding, such as a missing or malformed JSON string,
        // returns the default collection instead of throwing.
        return try {
            Json.Default.decodeFromString(
                OnboardingCollectionParameters.serializer(),
                remoteConfig.getString(ONBOARDING_COLLECTION)
            )
        } catch (t: Throwable) {
            defaultCollection
        }
    }

    companion object {
        private const val ONBOARDING_COLLECTION = "android_onboarding_collection"
        private const val ONBOARDING_SKIP_ENABLED = "android_onboarding_skip_enabled"
        private const val NEW_ONBOARDING_ENABLED = "android_new_onboarding_enabled"
        private const val SKIP_MOTION_SCREEN_SELECT_ENABLED = "android_skip_onboarding_select_motion_screen"
        /**
         * Only getAttributes uses these defaults; the boolean getters return whatever remoteConfig
         * gives for the key.
         */
        private const val ONBOARDING_SKIP_ENABLED_DEFAULT = true
        private const val NEW_ONBOARDING_ENABLED_DEFAULT = false
        private const val SKIP_MOTION_SCREEN_SELECT_ENABLED_DEFAULT = false

        /**
         * Built from the constructor's own defaults and shared by getAttributes and the decode
         * fallback.
         */
        private val defaultCollection = OnboardingCollectionParameters()
    }
}
