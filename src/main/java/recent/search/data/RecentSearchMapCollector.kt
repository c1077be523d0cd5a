/*
 * Forwards each upstream emission downstream after mapping every RecentSearchEntity in it to a
 * RecentSearch.
 */
package recent.search.data

import app.db.search.RecentSearchEntity
import kotlinx.coroutines.flow.FlowCollector
import search.RecentSearch

class RecentSearchMapCollector<T>(
    private val collector: FlowCollector<List<RecentSearch>>,
    private val localSource: RecentSearchLocalSourceImpl,
) : FlowCollector<T> {
    /**
     * Each value must be a List of RecentSearchEntity, as MappedRecentSearchFlow's upstream
     * supplies. The mapped list is emitted downstream as a whole.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as List<RecentSearchEntity>).map { localSource.mapper(it) },
        )
    }
}
