/*
 * Builds PagedResources for one collection by pairing the sorted, mapped motions, after
 * newMotionsDataSource processes them, with the collection name looked up by id.
 */
package app.collection2

import app.database.views.MotionDataView
import app.intro.model.PagedResources
import revive.app.feature.home.domain.model.FeedCollectionItem

internal suspend fun CollectionRepositoryImpl.observeCollectionStage2(
	motions: List<MotionDataView>,
	collectionId: Long,
): PagedResources<FeedCollectionItem.Motion> {
	// This is the same sort-and-map as loadCollectionsStage3, so both order motions identically.
	val mapped = motions
		.sortedBy { it.motion.sortIndex }
		.map {
			motionUiModelMapper.toMotionFromDomain(it.motion, it.actors, isNew = false)
		}
	val updated = newMotionsDataSource.updateNewStatus(mapped)
	val name = localDataSource.getCollectionName(collectionId)
	val paged = PagedResources(updated, name)
	return paged
}
