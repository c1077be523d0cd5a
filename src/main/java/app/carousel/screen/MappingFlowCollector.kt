/*
 * Lets a collector of lists accept paged resources, passing on only each page's content list.
 */
package app.carousel.screen

import app.intro.model.PagedResources
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    val upstream: FlowCollector<List<T>>,
) : FlowCollector<PagedResources<*>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: PagedResources<*>) {
        // The cast is unchecked, so elements that are not of type T fail only later, where they
        // are read.
        upstream.emit(value.content as List<T>)
    }
}
