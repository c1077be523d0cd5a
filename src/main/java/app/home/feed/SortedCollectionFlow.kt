package app.home.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.RecentSearch
import recent.search.data.MappedRecentSearchFlow

/** A [Flow] decorator that sorts the [RecentSearch] collections before propagation. */
class SortedCollectionFlow(
  private val upstream: MappedRecentSearchFlow
) : Flow<List<RecentSearch>> {
  /**
   * Every collect re-collects upstream through a sorting wrapper, so each emitted list arrives
   * ordered by descending timestamp.
   */
  override suspend fun collect(collector: FlowCollector<List<RecentSearch>>) =
    upstream.collect(SortingCollector(collector))
}
