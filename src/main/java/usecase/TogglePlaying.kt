package usecase

import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * The clicked motion starts or stops playing; every other motion of the list stops.
 */
fun togglePlaying(
    motions: List<FeedCollectionItem.Motion>,
    motion: FeedCollectionItem.Motion,
): List<FeedCollectionItem.Motion> = motions.map {
    it.copyWith(playing = it.isSameItem(motion) && !it.isPlaying)
}
