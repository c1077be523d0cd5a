/*
 * Room table linking a cover id to a collection id; the composite key allows one row per pair,
 * plus an integer sort_index.
 */
package app.database.crossref

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "cover_collection_cross_ref", primaryKeys = ["cover_id", "collection_id"])
data class CoverCollectionCrossRef(
    @ColumnInfo(name = "cover_id") @JvmField val coverId: Long,
    @ColumnInfo(name = "collection_id") @JvmField val collectionId: Long,
    @ColumnInfo(name = "sort_index") @JvmField val sortIndex: Int,
)
