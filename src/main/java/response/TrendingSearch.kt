package response

/**
 * One trending search tag, as the search screen offers it: the same item as [Cursor2].
 */
typealias TrendingSearch = Cursor2
