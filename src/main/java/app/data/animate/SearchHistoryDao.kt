/*
 * Room DAO over the recent_searches table. addSearch runs insertRow and then trimToLimit in one
 * transaction, so the insert and the trim commit together. observeAll re-emits the list, newest
 * first, whenever the table changes.
 */
package app.data.animate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.search.RecentSearchEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRow(search: RecentSearchEntity)

    @Query("DELETE FROM recent_searches")
    abstract suspend fun clearAll()

    @Query("SELECT * FROM recent_searches ORDER BY timestamp DESC")
    abstract fun observeAll(): Flow<List<RecentSearchEntity>>

    @Query("SELECT * FROM recent_searches")
    abstract fun getAll(): ArrayList<RecentSearchEntity>

    @Query("DELETE FROM recent_searches WHERE `query` == :query")
    abstract suspend fun deleteByQuery(query: String)

    /**
     * Deletes each row whose query is not among those of the limit newest rows by timestamp; with
     * the default 10 and 11 distinct queries, only the oldest is removed.
     */
    @Query(
        """
        DELETE FROM recent_searches WHERE `query` NOT IN(SELECT `query` FROM recent_searches ORDER BY timestamp DESC LIMIT :limit)
    """
    )
    abstract suspend fun trimToLimit(limit: Int = 10)

    @Transaction
    open suspend fun addSearch(search: RecentSearchEntity) {
        insertRow(search)
        trimToLimit()
    }
}
