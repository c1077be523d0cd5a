/*
 * Defines the contract for reading and changing feed collections (categories) and the motions
 * inside them. Suspend loaders report failure through Kotlin Result, while the observe methods
 * return Flows that callers collect for ongoing updates. Motion writes (save, reorder, update)
 * take FeedCollectionItem.Motion values.
 */
package feed.motion.repository

import app.home.category.Category
import app.home.category.CategoryInfo
import app.data.entity.NewMotionInfoEntity
import app.intro.model.IntroItem
import kotlinx.coroutines.flow.Flow
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem

interface FeedCollectionRepository {

    suspend fun loadCollections(): Result<List<Category>>
    fun observeCollections(): Flow<List<NewMotionInfoEntity>>
    suspend fun loadCollectionWithStrategy(loadStrategy: CollectionLoadStrategy): Result<Category>
    fun observeCollection(collectionId: Long): Flow<Category?>

    suspend fun loadMotionInCollection(
        motionId: Long,
        collectionId: Long,
    ): Result<FeedCollectionItem.Motion?>

    suspend fun saveMotionIfMissing(motion: FeedCollectionItem.Motion): Result<Unit>
    /**
     * Unlike most loaders here, this returns the list directly rather than a Result, so failures
     * are not wrapped.
     */
    suspend fun reorderMotions(motions: List<FeedCollectionItem.Motion>): List<FeedCollectionItem.Motion>
    suspend fun updateMotion(motion: FeedCollectionItem.Motion)
    suspend fun loadMotionDetails(motionId: Long): Result<IntroItem.IntroPreconfigured>
    fun observeMotionsByQuery(query: String): Flow<List<Category>>
    suspend fun searchMotions(query: String?, categoryId: Long?): Result<FeedCollectionItem.Motion>
    /**
     * Returns a nullable CategoryInfo rather than a Result.
     */
    suspend fun loadCollectionById(categoryID: Long): CategoryInfo?
}
