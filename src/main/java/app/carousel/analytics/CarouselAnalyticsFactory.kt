/*
 * Creates a CarouselAnalytics bound to one search query and display strategy.
 */
package app.carousel.analytics

import revive.app.feature.carousel.presentation.model.DisplayStrategy

interface CarouselAnalyticsFactory {
    fun create(searchQuery: String?, displayStrategy: DisplayStrategy): CarouselAnalytics
}
