/*
 * Room table of recent searches keyed by the query text, so each distinct query has one row.
 */
package app.db.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_searches")
class RecentSearchEntity(
    @PrimaryKey val query: String,
    @ColumnInfo(name = "timestamp") val createdAt: Long
)
