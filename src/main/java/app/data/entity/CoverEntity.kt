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
 * createdDate is a LocalDateTime, which Room can store only through a registered type converter.
 */
internal data class CoverEntity(
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "subtitle")
    val subtitle: String?,

    @ColumnInfo(name = "preview_url")
    val previewUrl: String,

    @ColumnInfo(name = "audience")
    val audience: Audience,

    @ColumnInfo(name = "created_date")
    val createdDate: LocalDateTime,
)
