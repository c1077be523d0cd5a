/*
 * Two list transforms for feed collection items, each returning a new list and leaving the
 * receiver as it was. toggleFavourite flips the favourite flag on Motion items whose video id and
 * collection id match the given Motion. togglePlay sets a new playing state on the item matching
 * the active one and stops every other Motion or IntroPreconfigured item that is playing. Cover
 * items pass through unchanged.
 */
package home.collections

import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * The new flag is the negation of the argument's flag, not of the stored item's. For example,
 * passing a Motion with isFavourite true sets false on each match, even if the list copy already
 * held false.
 */
fun List<FeedCollectionItem>.toggleFavourite(motion: FeedCollectionItem.Motion): List<FeedCollectionItem> {
    return map mapper@{ item ->
        if (item is FeedCollectionItem.Motion &&
            item.videoId == motion.videoId &&
            item.collectionId == motion.motionCollectionId
        ) {
            item.copyWith(
                favourite = motion.isFavourite.not()
            )
        } else {
            item
        }
    }
}

fun List<FeedCollectionItem>.togglePlay(activeItem: FeedCollectionItem): List<FeedCollectionItem> {
    // A Cover cannot play, so activating one sets false on any match and stops all playback.
    val newPlaying = when (activeItem) {
        is FeedCollectionItem.Motion -> activeItem.isPlaying.not()
        is FeedCollectionItem.Cover -> false
        is FeedCollectionItem.IntroPreconfigured -> activeItem.isPlaying.not()
    }
    // Replacements are written into this copy by index while iterating the original, so indices
    // stay aligned.
    val mutableList = toMutableList()
    forEachIndexed { idx, item ->
        when (item) {
            is FeedCollectionItem.Cover -> Unit
            else -> {
                when {
                    // Identity is itemId plus collectionId, so an item shown in two collections is
                    // toggled in only one of them.
                    item.itemId == activeItem.itemId &&
                            item.collectionId == activeItem.collectionId -> {
                        when (item) {
                            is FeedCollectionItem.Motion -> item.copyWith(
                                playing = newPlaying
                            ).also {
                                mutableList[idx] = it
                            }
                            is FeedCollectionItem.IntroPreconfigured -> item.withPlaying(
                                playing = newPlaying
                            ).also {
                                mutableList[idx] = it
                            }
                            else -> Unit
                        }
                    }
                    // Every other playing item is stopped, so starting one item ends playback of
                    // the rest.
                    item is FeedCollectionItem.Motion && item.isPlaying -> {
                        item.copyWith(
                            playing = false
                        ).also {
                            mutableList[idx] = it
                        }
                    }
                    item is FeedCollectionItem.IntroPreconfigured -> {
                        if (item.isPlaying) {
                            item.withPlaying(playing = false).also {
                                mutableList[idx] = it
                            }
                        }
                    }
                }
            }
        }
    }
    // Returns a read-only copy of the edited list.
    return mutableList.toList()
}
