/*
 * Declares feed access for motion collections: a Flow to observe them, a one-shot fetch wrapped in
 * Result, and suspend calls to like a collection and check whether one is saved.
 */
package feed

import kotlinx.coroutines.flow.Flow
import revive.app.feature.home.domain.model.FeedCollectionItem

interface FeedRepository {
    fun observeCollections(): Flow<List<FeedCollectionItem.Motion>>

    suspend fun getMotionCollections(): Result<List<FeedCollectionItem.Motion>>
    suspend fun setCollectionLiked(collectionId: Long, authorId: Long): Boolean
    suspend fun isCollectionSaved(collectionId: String): Boolean
}
