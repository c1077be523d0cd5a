package app.intro

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.audience.Audience
import app.intro.model.Resolution

/**
 * Composite key: the same video id can be stored twice, once preconfigured and once not.
 */
@Entity(
    tableName = "intro_video",
    primaryKeys = ["id", "is_preconfigured"],
)
data class IntroVideoEntity(
    val id: Long,
    val url: String,
    val resolution: Resolution,
    val audience: Audience,
    @ColumnInfo(name = "preview_url")
    val previewUrl: String,
    val title: String,
    @ColumnInfo(name = "analytics_type")
    val analyticsType: String,
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,
    @ColumnInfo(name = "is_preconfigured")
    val isPreconfigured: Boolean,
)
