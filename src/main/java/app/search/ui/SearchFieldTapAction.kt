/*
 * Records the search_query_field_tap analytics event each time this action is invoked.
 */
package app.search.ui

import revive.app.feature.analytics.ReviveAnalytics

class SearchFieldTapAction(
    private val analytics: ReviveAnalytics
) : Function0<Unit> {
    override fun invoke() {
        analytics.trackSimpleEvent("search_query_field_tap", false)
    }
}
