/*
 * Declares storage for "new" markers on motions: inserting freshly published intro motions,
 * observing stored markers, marking one seen, pruning old ones and stamping isNew onto feed
 * motions.
 */
package app.collection.local

import app.data.entity.NewMotionInfoEntity
import app.intro.model.IntroItem
import kotlinx.coroutines.flow.Flow
import revive.app.feature.home.domain.model.FeedCollectionItem

interface NewMotionsDataSource {

    fun observeNewMotions(): Flow<List<NewMotionInfoEntity>>

    suspend fun removeNewMotion(motion: FeedCollectionItem.Motion)

    suspend fun insertNewMotions(motions: List<IntroItem.Motion>)

    suspend fun clearOutdated()

    suspend fun updateNewStatus(motions: List<FeedCollectionItem.Motion>): List<FeedCollectionItem.Motion>

}
