/*
 * Room row for one collection of intro videos, with a stored sort_index column.
 */
package app.intro

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "intro_collection")
data class IntroCollectionEntity(
    @PrimaryKey
    @JvmField val id: Long,
    @JvmField val title: String,
    @ColumnInfo(name = "sort_index")
    @JvmField val sortIndex: Int,
)
