package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The pair of id and collection id is unique; either may repeat alone.
 */
@Entity(
    tableName = "old_favourites",
    primaryKeys = ["id", "collection_id"]
)
data class OldFavouriteInfo(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long
)
