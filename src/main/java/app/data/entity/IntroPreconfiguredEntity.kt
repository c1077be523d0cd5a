/*
 * Room row for a preconfigured intro video, with its URL, resolution, preview image, audience,
 * analytics type string and the collection it belongs to.
 */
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
 * It is a plain class, not a data class, so instances compare by identity; resolution and audience
 * have no ColumnInfo, so their field names are the column names.
 */
class IntroPreconfiguredEntity(
    @PrimaryKey
    @JvmField val id: Long,

    @ColumnInfo(name = "video_url")
    @JvmField val videoUrl: String,

    @JvmField val resolution: Resolution,

    @ColumnInfo(name = "preview_url")
    @JvmField val previewUrl: String,

    @JvmField val audience: Audience,

    @ColumnInfo(name = "analytics_type")
    @JvmField val analyticsType: String,

    @ColumnInfo(name = "collection_id")
    @JvmField val collectionId: Long,
)
