/*
 * Holds one feed category with its id, title, display order and items, plus optional paging cursor
 * and flags that default to off.
 */
package app.home.category

import revive.app.feature.home.domain.model.FeedCollectionItem

data class Category(
    val id: Long,
    val title: String,
    val sortIndex: Int,
    val items: List<FeedCollectionItem>,
    val withSeeAll: Boolean = false,
    val isPro: Boolean = false,
    val nextCursor: String? = null,
    val hasNew: Boolean = false,
    val isNewFeature: Boolean = false
)
