/*
 * Feed user actions. Every variant carries the Motion of the item acted on, and ContentClick also
 * carries its position.
 */
package revive.app.feature.home.domain.model

sealed interface FeedAction {
    val motion: FeedCollectionItem.Motion

    data class ContentClick(
        val position: Int,
        override val motion: FeedCollectionItem.Motion
    ) : FeedAction
    data class FavouriteClick(override val motion: FeedCollectionItem.Motion) : FeedAction
    data class PlayClick(override val motion: FeedCollectionItem.Motion) : FeedAction
}
