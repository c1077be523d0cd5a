/*
 * Adapts a flow of motion lists into a flow of Unit signals. Each list the upstream emits becomes
 * exactly one downstream Unit, so subscribers learn of a change without receiving data.
 */
package app.collection2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.home.domain.model.FeedCollectionItem

private class NewMotionsUpdatesFlow(
	private val upstream: Flow<List<FeedCollectionItem.Motion>>
): Flow<Unit> {
	
	override suspend fun collect(collector: FlowCollector<Unit>) {
		upstream.collect(
			NewMotionsUpdatesCollector(collector)
		)
	}
	
	private class NewMotionsUpdatesCollector(
		private val downstream: FlowCollector<Unit>
	): FlowCollector<List<FeedCollectionItem.Motion>> {
		
		/**
		 * The value is ignored, so even an empty list produces a signal.
		 */
		override suspend fun emit(value: List<FeedCollectionItem.Motion>) {
			downstream.emit(Unit)
		}
	}
}
