package carousel

import revive.app.feature.carousel.presentation.model.DisplayStrategy

/**
 * Arguments needed for navigation of the carousel screen.
 */
data class CarouselScreenNavArgs(
    /**
     * The strategy to be used to display the content on the screen.
     */
    val displayStrategy: DisplayStrategy,

    /**
     * Whether caching is enabled.
     */
    val isCachingEnabled: Boolean = true,

    /**
     * Whether the screen is shown as part of the onboarding.
     */
    val isOnboarding: Boolean = false,

    /**
     * Search query for the carousel.
     */
    val searchQuery: String? = null,
)
