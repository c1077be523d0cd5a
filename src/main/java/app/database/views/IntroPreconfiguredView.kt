/*
 * Declares a Room view that joins each preconfigured intro with its collection cross-ref rows. An
 * intro listed in several collections appears once per collection, carrying that collection's
 * sort_index.
 */
package app.database.views

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import app.audience.Audience
import app.intro.model.Resolution

/**
 * Both tables are selected with *; collection_id and sort_index come from the cross-ref table.
 */
@DatabaseView(
    viewName = "intro_preconfigured_view",
    value = "select ip.*, cross_ref.* from intro_preconfigured as ip inner join intro_preconfigured_collection_cross_ref as cross_ref on ip.id == cross_ref.intro_id",
)
class IntroPreconfiguredView(
    val id: Long,
    @ColumnInfo(name = "video_url")
    val videoUrl: String,
    val resolution: Resolution,
    @ColumnInfo(name = "preview_url")
    val previewUrl: String,
    val audience: Audience,
    @ColumnInfo(name = "analytics_type")
    val analyticsType: String,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,
)
