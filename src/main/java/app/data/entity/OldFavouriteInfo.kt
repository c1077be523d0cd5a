/*
 * Maps the old favourites table, whose key is both columns, so one favourite id can appear once
 * per collection.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "old_favourites",
    primaryKeys = ["id", "collection_id"]
)
data class OldFavouriteKey(
    @ColumnInfo(name = "id")
    @JvmField val favouriteId: Long,
    @ColumnInfo(name = "collection_id")
    @JvmField val collectionId: Long
)
