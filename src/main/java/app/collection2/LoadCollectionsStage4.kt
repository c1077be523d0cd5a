/*
 * Builds one Category per cover-collection view. Each one holds its covers sorted by ascending
 * sortIndex and converted to cover items, with isNewFeature false.
 */
package app.collection2

import app.database.views.LayoutCoverCollectionDataView
import app.home.category.Category
import mapper.toCollectionModel
import mapper.toCoverItem

internal fun loadCollectionsStage4(
	input: List<LayoutCoverCollectionDataView>,
): List<Category> {
	return input.map {
		val entry = it.collections
			.sortedBy { it.sortIndex }
			.map { cover -> cover.toCoverItem() }
		it.layoutCollection.toCollectionModel(entry, isNewFeature = false)
	}
}
