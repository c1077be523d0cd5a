/*
 * Room row for a layout collection: a titled, audience-specific group with a see-all flag, a sort
 * index and an optional cursor string.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.audience.Audience

/**
 * Rows carry sort_index for ordering; the entity itself enforces no ordering or uniqueness beyond
 * the id key.
 */
@Entity(tableName = "layout_collection")
data class LayoutCollectionEntity(
    @PrimaryKey
    @JvmField val id: Long,

    @ColumnInfo(name = "title")
    @JvmField val title: String,

    @ColumnInfo(name = "audience")
    @JvmField val audience: Audience,

    @ColumnInfo(name = "with_see_all")
    @JvmField val withSeeAll: Boolean,

    @ColumnInfo(name = "sort_index")
    @JvmField val sortIndex: Int,

    @ColumnInfo(name = "cursor")
    @JvmField val cursor: String?,
)
