/*
 * Room row for the cover table: a cover keyed by numeric id, with title, optional subtitle,
 * preview URL, target audience and creation time.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.audience.Audience
import java.time.LocalDateTime

@Entity(
    tableName = "cover",
)
/**
 * Room has no built-in mapping for LocalDateTime, so created_date relies on a registered type
 * converter.
 */
data class CoverEntity(
    @PrimaryKey
    @JvmField val id: Long,

    @ColumnInfo(name = "title")
    @JvmField val title: String,

    @ColumnInfo(name = "subtitle")
    @JvmField val subtitle: String?,

    @ColumnInfo(name = "preview_url")
    @JvmField val previewUrl: String,

    @ColumnInfo(name = "audience")
    @JvmField val audience: Audience,

    @ColumnInfo(name = "created_date")
    @JvmField val createdDate: LocalDateTime,
)
