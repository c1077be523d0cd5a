/*
 * Wraps a flow of category lists and re-emits each upstream list as a new list sorted by
 * CollectionOrderComparator. The sort runs again for every collector and every emission.
 */
package app.collection2

import app.home.category.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<List<Category>>
) : Flow<List<Category>> {
    override suspend fun collect(collector: FlowCollector<List<Category>>) {
        upstream.collect { collection ->
            val mapped: List<Category> =
                collection.sortedWith(
                    CollectionOrderComparator()
                )
            collector.emit(mapped)
        }
    }
}
