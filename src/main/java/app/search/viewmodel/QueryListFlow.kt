/*
 * Turns a flow of recent-search lists into a flow of their query strings, keeping the list order.
 */
package app.search.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.RecentSearch

class QueryListFlow(private val upstream: Flow<List<RecentSearch>>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        // Each collection of this flow starts a new collection of the upstream flow.
        upstream.collect(QueryListFlow.QueryListCollector(collector))
    }

    class QueryListCollector(private val collector: FlowCollector<List<String>>) :
        FlowCollector<List<RecentSearch>> {
        override suspend fun emit(value: List<RecentSearch>) {
            collector.emit(value.map { it.query })
        }
    }
}
