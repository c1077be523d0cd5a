/*
 * Room table pairing an intro id with a collection id plus an integer sort_index; the two-column
 * primary key permits only one row for each pair.
 */
package app.database.crossref

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "intro_preconfigured_collection_cross_ref",
    primaryKeys = ["intro_id", "collection_id"],
)
data class IntroPreconfiguredCollectionCrossRef(
    @ColumnInfo(name = "intro_id") @JvmField val introId: Long,
    @ColumnInfo(name = "collection_id") @JvmField val collectionId: Long,
    @ColumnInfo(name = "sort_index") @JvmField val sortIndex: Int,
)
