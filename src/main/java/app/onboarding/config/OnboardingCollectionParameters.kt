/*
 * Carries the collection id and optional cursor for onboarding, stored as collection_id and
 * cursor.
 */
package app.onboarding.config

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if either key is missing, despite the defaults.
 */
@Serializable
@SerialName("revive.app.feature.onboarding.data.model.config.OnboardingCollectionParameters")
data class OnboardingCollectionParameters(
    @Required
    @SerialName("collection_id")
    val collectionId: Long = 190L,
    @Required
    @SerialName("cursor")
    val cursor: String? = null,

    ) {
}
