package app.carousel.analytics

import revive.app.feature.carousel.presentation.model.DisplayStrategy

/**
 * Builds one CarouselAnalytics per search query and display strategy.
 */
abstract class CarouselAnalyticsFactory {
    abstract fun create(searchQuery: String?, displayStrategy: DisplayStrategy): CarouselAnalytics
}
