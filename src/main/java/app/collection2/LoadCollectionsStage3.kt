package app.collection2

import app.database.views.LayoutMotionCollectionDataView
import mapper.FeedMapper

internal suspend fun CollectionRepositoryImpl.loadCollectionsStage3(
	input: List<LayoutMotionCollectionDataView>,
): List<CollectionModel> {
	return input.map {
		// Sorting happens before mapping, so output follows sortIndex; equal indices keep input
		// order because sortedBy is stable.
		val motions = it.motionDataViews
			.sortedBy { it.motion.sortIndex }
			.map { entry ->
				motionUiModelMapper.map(entry.motion, entry.actors, isPreview = false)
			}
		// The new status is applied after all motions are mapped, as one list.
		val newMotions = newMotionsDataSource.updateNewStatus(motions)
		FeedMapper.toCollectionModel(it.layoutCollection, newMotions, isPreconfigured = false)
	}
}
