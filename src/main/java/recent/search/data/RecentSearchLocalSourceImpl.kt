package recent.search.data

import app.data.animate.SearchHistoryDao
import mapper.RecentSearchMapper

/**
 * RecentSearchMapCollector reads the public mapper here to convert entities.
 */
class RecentSearchLocalSourceImpl(
    val dao: SearchHistoryDao,
    val mapper: RecentSearchMapper,
) : SearchLocalSource
