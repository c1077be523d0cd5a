package motion.list

import revive.app.feature.home.domain.model.FeedCollectionItem

/** Builds the list key for the item at the given position. */
class CollectionItemKeyMapper(val items: List<FeedCollectionItem>): (Int) -> String {
    /**
     * Keys combine collection and item ids, e.g. "mlv_12:34"; Motion uses displayCollectionId, its id and its video id.
     * Out-of-range positions throw IndexOutOfBoundsException.
     */
    override fun invoke(position: Int): String {
        val item = items[position]
        return when (item) {
            is FeedCollectionItem.Motion -> "mlv_" + item.displayCollectionId + ":" + item.itemId + ":" + item.videoId
            is FeedCollectionItem.Cover -> "mlv_" + item.collectionId + ":" + item.itemId
            is FeedCollectionItem.IntroPreconfigured -> "mlv_" + item.collectionId + ":" + item.itemId
        }
    }
}
