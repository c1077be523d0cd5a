package app.collection2

import app.database.views.LayoutCoverCollectionDataView
import mapper.FeedMapper

internal fun loadCollectionsStage4(
	input: List<LayoutCoverCollectionDataView>,
): List<CollectionModel> {
	// Covers are ordered by sortIndex; ties keep their input order.
	return input.map {
		val entry = it.collections
			.sortedBy { it.sortIndex }
			.map { cover -> FeedMapper.toCoverItem(cover) }
		// Cover collections are never marked preconfigured.
		FeedMapper.toCollectionModel(it.layoutCollection, entry, isPreconfigured = false)
	}
}
