package app.intro

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per collection, keyed by id. Videos point to it through collection_id.
 */
@Entity(tableName = "intro_collection")
data class IntroCollectionEntity(
    @PrimaryKey
    val id: Long,
    val title: String,
    @ColumnInfo(name = "sort_index")
    val sortIndex: Int,
)
