/*
 * Wraps the content source in the analytics saved data as a property, so every read and write goes
 * straight to that stored field.
 */
package app.search.viewmodel

import search.analytics.SearchAnalytics
import revive.app.feature.analytics.ReviveAnalytics

class ContentSourceProperty(private val receiver: SearchAnalytics) {
    var value: ReviveAnalytics.ScreenSource
        get() = receiver.analytics.savedData.contentSource
        set(value) { receiver.analytics.savedData.contentSource = value }
}
