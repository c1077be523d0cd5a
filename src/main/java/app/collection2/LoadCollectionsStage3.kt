/*
 * Turns each layout-motion view into a Category. Its motions are sorted by sortIndex, mapped to UI
 * motions marked not new, and then passed through newMotionsDataSource.
 */
package app.collection2

import app.database.views.LayoutMotionCollectionDataView
import app.home.category.Category
import mapper.toCollectionModel

internal suspend fun CollectionRepositoryImpl.loadCollectionsStage3(
	input: List<LayoutMotionCollectionDataView>,
): List<Category> {
	return input.map {
		val motions = it.motionDataViews
			.sortedBy { it.motion.sortIndex }
			.map { entry ->
				motionUiModelMapper.toMotionFromDomain(entry.motion, entry.actors, isNew = false)
			}
		// The model receives the list returned here, not the freshly mapped motions.
		val newMotions = newMotionsDataSource.updateNewStatus(motions)
		it.layoutCollection.toCollectionModel(newMotions, isNewFeature = false)
	}
}
