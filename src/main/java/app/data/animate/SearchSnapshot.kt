/*
 * Holds a list of trending searches, empty by default, with a nullable timestamp that starts
 * unset.
 */
package app.data.animate

import response.TrendingSearch
import java.time.ZonedDateTime

class SearchSnapshot {
    var timestamp: ZonedDateTime? = null
    var data: List<TrendingSearch> = listOf()
}
