package motion.list

import revive.app.feature.home.domain.model.FeedCollectionItem

/** Builds the list content type for the item at the given position. */
class CollectionItemTypeMapper(val items: List<FeedCollectionItem>): (Int) -> String {
    /**
     * The when has no else, so a new FeedCollectionItem subtype needs its own type here.
     */
    override fun invoke(position: Int): String {
        val item = items[position]
        return when (item) {
            is FeedCollectionItem.Motion -> "motion"
            is FeedCollectionItem.Cover -> "cover"
            is FeedCollectionItem.IntroPreconfigured -> "preconfigured"
        }
    }
}
