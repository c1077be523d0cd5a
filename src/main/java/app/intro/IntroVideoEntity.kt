/*
 * Room row for one intro video, holding playback, preview, audience and analytics fields plus its
 * collection and position.
 */
package app.intro

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.audience.Audience
import app.intro.model.Resolution

/**
 * The key is the pair of id and is_preconfigured, so one id may be stored twice: once
 * preconfigured and once not.
 */
@Entity(
    tableName = "intro_video",
    primaryKeys = ["id", "is_preconfigured"],
)
data class IntroVideoEntity(
    @JvmField val id: Long,
    @JvmField val url: String,
    @JvmField val resolution: Resolution,
    @JvmField val audience: Audience,
    @ColumnInfo(name = "preview_url")
    @JvmField val previewUrl: String,
    @JvmField val title: String,
    @ColumnInfo(name = "analytics_type")
    @JvmField val analyticsType: String,
    @ColumnInfo(name = "collection_id")
    @JvmField val collectionId: Long,
    @ColumnInfo(name = "sort_index")
    @JvmField val sortIndex: Int,
    @ColumnInfo(name = "is_preconfigured")
    @JvmField val isPreconfigured: Boolean,
)
