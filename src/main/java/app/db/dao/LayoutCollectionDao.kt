/*
 * Reads layout collections by kind. A collection's kind is only the presence of rows for it in
 * cover_collection_cross_ref, motion_collection_cross_ref or
 * intro_preconfigured_collection_cross_ref, so a collection linked in two tables shows up in both
 * lists. It also reads and rewrites a collection's cursor, title and audience. The Flow variants
 * re-emit when Room sees a write to a table the query reads.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.audience.Audience
import app.clip.BaseDao
import app.data.entity.LayoutCollectionEntity
import app.database.views.LayoutCoverCollectionDataView
import app.database.views.LayoutMotionCollectionDataView
import app.database.views.LayoutPreconfiguredCollectionDataView
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LayoutCollectionDao :
    BaseDao<LayoutCollectionEntity>(tableName = "layout_collection") {
    @Transaction
    @Query("select * from layout_collection as collection where exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    internal abstract fun getCoverCollections(): ArrayList<LayoutCoverCollectionDataView>

    @Transaction
    @Query("select * from layout_collection  as collection where exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    internal abstract fun getCoverCollectionsFlow(): Flow<List<LayoutCoverCollectionDataView>>

    /**
     * Returns null if the id is absent or if the collection has no cover links.
     */
    @Transaction
    @Query("select * from layout_collection  as collection where collection.id == :collectionId and exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    internal abstract fun getCoverCollectionById(collectionId: Long): LayoutCoverCollectionDataView?

    @Transaction
    @Query("select * from layout_collection as collection where exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    internal abstract suspend fun getMotionCollections(): List<LayoutMotionCollectionDataView>?

    @Transaction
    @Query("select * from layout_collection as collection where exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    internal abstract fun getMotionCollectionsFlow(): Flow<List<LayoutMotionCollectionDataView>>

    /**
     * Plain row read with no link filter, so it returns collections of every kind.
     */
    @Query("select * from layout_collection where id == :id")
    abstract suspend fun getLayoutCollectionById(id: Long): LayoutCollectionEntity?

    @Transaction
    @Query("select * from layout_collection as collection where id == :id and exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id and cross_ref.collection_id == :id)")
    abstract fun getMotionCollectionById(id: Long): LayoutMotionCollectionDataView?

    @Transaction
    @Query("select * from layout_collection  as collection where exists (select 1 from intro_preconfigured_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    abstract suspend fun getIntroPreconfiguredCollections(): List<LayoutPreconfiguredCollectionDataView>

    @Transaction
    @Query("select * from layout_collection  as collection where exists (select 1 from intro_preconfigured_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)")
    abstract fun getIntroPreconfiguredCollectionsFlow(): Flow<List<LayoutPreconfiguredCollectionDataView>>

    /**
     * Null means either a missing row or a NULL cursor, and callers can't tell which.
     */
    @Query("select cursor from layout_collection where id = :id")
    abstract fun getCollectionCursor(id: Long): String?

    @Query("delete from layout_collection")
    abstract suspend fun clearLayoutCollections()

    /**
     * Sets all three columns at once, so a null nextCursor stores NULL over the old cursor. An
     * unknown collectionId changes nothing.
     */
    @Query("update layout_collection set cursor = :nextCursor, title = :title, audience = :audience where id = :collectionId")
    abstract fun updateCollectionCursorAndTitle(
        collectionId: Long,
        nextCursor: String?,
        title: String,
        audience: Audience
    )
}
