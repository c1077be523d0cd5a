/*
 * Stores a screen source in the analytics saved data through the wrapped property.
 */
package app.search.viewmodel

import revive.app.feature.analytics.ReviveAnalytics

class ContentSourceSetterRef(private val receiver: ContentSourceProperty) {
    operator fun invoke(value: ReviveAnalytics.ScreenSource) {
        receiver.value = value
    }
}
