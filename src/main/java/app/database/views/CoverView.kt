/*
 * Defines a read-only Room view that pairs each cover with one collection it belongs to through
 * cover_collection_cross_ref. A cover in several collections therefore yields one row per
 * collection, each with that collection's sort_index.
 */
package app.database.views

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import app.audience.Audience
import java.time.LocalDateTime

/**
 * The inner join drops any cover that is linked to no collection.
 */
@DatabaseView(
    viewName = "cover_view",
    value = "select cover.*, cross_ref.collection_id as collection_id, cross_ref.sort_index as sort_index from cover inner join cover_collection_cross_ref as cross_ref on cover.id == cross_ref.cover_id"
)
data class CoverView(
    val id: Long,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "subtitle")
    val subtitle: String?,
    @ColumnInfo(name = "preview_url")
    val previewUrl: String,
    @ColumnInfo(name = "audience")
    val audience: Audience,
    @ColumnInfo(name = "created_date")
    val createdDate: LocalDateTime
)
