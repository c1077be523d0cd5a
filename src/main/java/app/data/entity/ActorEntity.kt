/*
 * Room table motion_actor holding one preview URL per actor, keyed by its string id.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "motion_actor",
)
data class ActorEntity(
    @PrimaryKey
    @JvmField val id: String,

    @ColumnInfo(name = "preview_url")
    @JvmField val previewUrl: String,
)
