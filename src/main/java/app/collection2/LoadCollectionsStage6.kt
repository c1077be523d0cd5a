package app.collection2

import app.database.views.LayoutPreconfiguredCollectionDataView
import mapper.FeedMapper

internal fun loadCollectionsStage6(
	collections: List<CollectionModel>,
	preconfiguredInput: List<LayoutPreconfiguredCollectionDataView>,
): List<CollectionModel> {
	// Entries keep their source order and are not sorted by any index.
	val preconfigured = preconfiguredInput.map {
		val entries = it.preconfiguredDataViews.map { motion ->
			FeedMapper.toIntroPreconfiguredItem(motion)
		}
		FeedMapper.toCollectionModel(it.layoutCollection, entries, isPreconfigured = true)
	}
	// Preconfigured collections always come after the regular ones.
	return collections + preconfigured
}
