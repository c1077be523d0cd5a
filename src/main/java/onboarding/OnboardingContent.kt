/*
 * Holds one onboarding step: a string-resource title, a video URL and a duration in milliseconds.
 */
package onboarding

import androidx.annotation.StringRes

data class OnboardingContent(
    @param:StringRes val titleResId: Int,
    val videoUrl: String,
    val durationMillis: Long,
)
