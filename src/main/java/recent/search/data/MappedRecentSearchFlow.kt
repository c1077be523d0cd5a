/*
 * Turns a Flow of RecentSearchEntity lists into a Flow of RecentSearch lists, mapping each list
 * with the local source's mapper.
 */
package recent.search.data

import app.db.search.RecentSearchEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.RecentSearch

class MappedRecentSearchFlow(
    val upstream: Flow<List<RecentSearchEntity>>,
    val localSource: RecentSearchLocalSourceImpl,
) : Flow<List<RecentSearch>> {
    /**
     * Every call collects upstream anew, so separate collectors do not share results.
     */
    override suspend fun collect(collector: FlowCollector<List<RecentSearch>>) {
        upstream.collect(RecentSearchMapCollector(collector, localSource))
    }
}
