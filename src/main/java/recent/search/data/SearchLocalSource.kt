package recent.search.data

import app.db.search.RecentSearchEntity
import kotlinx.coroutines.flow.Flow
import search.RecentSearch

/**
 * The recent searches kept on the device, as the search repository reads and writes them.
 */
interface SearchLocalSource {
    fun getAll(): List<RecentSearchEntity>

    fun observeAll(): Flow<List<RecentSearch>>

    suspend fun insert(search: RecentSearch)

    suspend fun deleteByQuery(query: String)

    suspend fun clearAll()
}
