/*
 * Recent-search store built on SearchHistoryDao. Reads and deletes pass straight to the DAO.
 * observeAll maps entities to RecentSearch through MappedRecentSearchFlow, and insert maps the
 * other way.
 */
package recent.search.data

import app.data.animate.SearchHistoryDao
import app.db.search.RecentSearchEntity
import kotlinx.coroutines.flow.Flow
import searchmapper.SearchSnapshotMapper
import search.RecentSearch

class RecentSearchLocalSourceImpl(
    val dao: SearchHistoryDao,
    val mapper: SearchSnapshotMapper,
) : SearchLocalSource {
    /**
     * Returns raw entities without mapping, unlike observeAll.
     */
    override fun getAll(): List<RecentSearchEntity> = dao.getAll()

    /**
     * Passes this so the collector can reach mapper for each emitted list.
     */
    override fun observeAll(): Flow<List<RecentSearch>> = MappedRecentSearchFlow(dao.observeAll(), this)

    /** Goes through [SearchHistoryDao.addSearch], so only the newest ten are kept. */
    override suspend fun insert(search: RecentSearch) = dao.addSearch(RecentSearchEntity(search.query, search.timestamp))

    override suspend fun deleteByQuery(query: String) = dao.deleteByQuery(query)

    override suspend fun clearAll() = dao.clearAll()
}
