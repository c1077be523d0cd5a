package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.audience.Audience

/**
 * Keyed by id. Room stores withSeeAll as an integer 0 or 1, since SQLite has no boolean type.
 */
@Entity(tableName = "layout_collection")
data class LayoutCollectionEntity(
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "audience")
    val audience: Audience,

    @ColumnInfo(name = "with_see_all")
    val withSeeAll: Boolean,

    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,

    @ColumnInfo(name = "cursor")
    val cursor: String?,
)
