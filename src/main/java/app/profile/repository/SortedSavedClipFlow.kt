/*
 * Re-emits each list from a SavedClipFlow sorted newest first with SavedClipDateComparator.
 * sortedWith returns a new list and is stable, so clips with equal createdAt keep their mapped
 * order.
 */
package app.profile.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.profile.domain.model.SavedClip

internal class SortedSavedClipFlow(
    private val source: SavedClipFlow
) : Flow<List<SavedClip>> {

    override suspend fun collect(collector: FlowCollector<List<SavedClip>>) {
        source.collect(object : FlowCollector<List<SavedClip>> {
            override suspend fun emit(value: List<SavedClip>) {
                val sorted = value.sortedWith(SavedClipDateComparator())
                collector.emit(sorted)
            }
        })
    }
}
