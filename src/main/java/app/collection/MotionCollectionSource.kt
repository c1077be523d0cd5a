/*
 * Defines how motion feed items are loaded and saved, with each suspending call reporting failure
 * through Result.
 */
package app.collection

import revive.app.feature.home.domain.model.FeedCollectionItem

interface MotionCollectionSource {
    suspend fun fetchMotions(): Result<List<FeedCollectionItem.Motion>>
    suspend fun saveMotion(motion: FeedCollectionItem.Motion): Result<Unit>
}
