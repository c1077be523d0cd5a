package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.audience.Audience
import app.intro.model.Resolution

@Entity(
    tableName = "intro_preconfigured",
)
/**
 * A plain class, so equality compares references, not column values.
 */
internal class IntroPreconfiguredEntity(
    @PrimaryKey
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
)
