package app.home.feed

import search.RecentSearch
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] decorator that sorts the emitted list before delegating to the downstream
 * collector.
 */
class SortingCollector(private val collector: FlowCollector<List<RecentSearch>>) :
  FlowCollector<List<RecentSearch>> {
  /**
   * sortedWith returns a new list and is stable: equal timestamps keep upstream order.
   */
  override suspend fun emit(value: List<RecentSearch>) =
    collector.emit(value.sortedWith(DescendingDateComparator()))
}
