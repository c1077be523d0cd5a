/*
 * Appends preconfigured collections, each flagged isNewFeature, after the given categories.
 */
package app.collection2

import app.database.views.LayoutPreconfiguredCollectionDataView
import app.home.category.Category
import mapper.toCollectionModel
import mapper.toIntroPreconfiguredItem

internal fun loadCollectionsStage6(
	collections: List<Category>,
	preconfiguredInput: List<LayoutPreconfiguredCollectionDataView>,
): List<Category> {
	val preconfigured = preconfiguredInput.map {
		// No sorting here, so entries keep the order of preconfiguredDataViews.
		val entries = it.preconfiguredDataViews.map { motion ->
			motion.toIntroPreconfiguredItem()
		}
		it.layoutCollection.toCollectionModel(entries, isNewFeature = true)
	}
	// Preconfigured categories always follow the existing ones in the result.
	return collections + preconfigured
}
