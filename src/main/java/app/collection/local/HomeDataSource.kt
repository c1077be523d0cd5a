/*
 * Declares the local storage contract for layout collections, their motions, and cover and
 * preconfigured collections. Reads come in three forms: suspend one-shot loads, Flow observers,
 * and plain lookups that are not suspend functions and return null when nothing matches. Writes
 * take the intro model types LayoutCollection, IntroItem.Motion and IntroItem.Cover.
 */
package app.collection.local

import app.database.views.IntroPreconfiguredDataView
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import kotlinx.coroutines.flow.Flow
import app.data.entity.LayoutCollectionEntity
import app.database.views.LayoutCoverCollectionDataView
import app.database.views.LayoutMotionCollectionDataView
import app.database.views.LayoutPreconfiguredCollectionDataView
import app.database.views.MotionDataView

interface HomeDataSource {
    suspend fun loadAllItems(): List<LayoutMotionCollectionDataView>
    fun observeCollectionItems(): Flow<List<LayoutMotionCollectionDataView>>
    suspend fun findLayoutCollection(id: Long): LayoutCollectionEntity?
    fun observePreconfiguredCollections(): Flow<List<LayoutPreconfiguredCollectionDataView>>
    fun findItem(id: Long): LayoutMotionCollectionDataView?
    fun findCollectionItem(id: Long): MotionDataView?
    fun observeCoverCollections(): Flow<List<LayoutCoverCollectionDataView>>
    /**
     * Unlike the other single lookups this returns a non-null Long, so the signature gives callers
     * no null result for an unknown name.
     */
    fun findCollectionId(collectionName: String): Long
    fun findMotionByVideoId(collectionName: String): MotionDataView?
    fun findCollectionItemByIds(collectionId: Long, itemId: Long): MotionDataView?
    suspend fun getPreconfiguredCollections(): List<LayoutPreconfiguredCollectionDataView>
    /**
     * A single collection is saved by a plain call, while the list version suspends and must be
     * called from a coroutine.
     */
    fun saveCollection(collection: LayoutCollection)
    suspend fun saveItems(collection: List<LayoutCollection>)

    fun findCoverCollection(motionId: Long): LayoutCoverCollectionDataView?
    fun saveLastUpdateTime(id: Long, name: String)
    fun getCoverCollections(): List<LayoutCoverCollectionDataView>
    suspend fun replaceMotions(id: Long, motions: List<IntroItem.Motion>)
    suspend fun fetchDetails(id: Long): IntroPreconfiguredDataView?
    suspend fun insertMotions(motions: List<IntroItem.Cover>)
    fun getCollectionName(collectionId: Long): String?
    fun observeCollections(id: Long): Flow<List<MotionDataView>>

}
