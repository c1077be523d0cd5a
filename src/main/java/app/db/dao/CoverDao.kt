/*
 * Room DAO for cover rows, extending BaseDao with one query that empties the table.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.clip.BaseDao
import app.data.entity.CoverEntity

@Dao
abstract class CoverDao : BaseDao<CoverEntity>(tableName = "cover") {
    @Query("delete from cover")
    abstract suspend fun clearCovers()
}
