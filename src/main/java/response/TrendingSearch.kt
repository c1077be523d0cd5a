package response

/**
 * One trending search tag, as the search screen offers it.
 */
data class TrendingSearch(val value: String)
