package searchmapper

import app.db.search.RecentSearchEntity
import search.RecentSearch

/**
 * Turns a stored recent-search row into the query and time the search screen shows.
 */
class SearchSnapshotMapper {
    operator fun invoke(entity: RecentSearchEntity): RecentSearch = RecentSearch(entity.query, entity.createdAt)
}
