/*
 * Declares intro collection access: suspending fetches, paging by collection id and Long cursor,
 * and a Flow that observes stored collections.
 */
package app.intro.api

import app.database.views.MotionDataView
import kotlinx.coroutines.flow.Flow

interface IntroRepository {
    suspend fun fetchCollections(): List<MotionDataView>

    fun observeCollections(): Flow<List<MotionDataView>>

    suspend fun fetchCollectionPage(collectionId: Long, cursor: Long): Boolean?

    suspend fun fetchCollectionDetail(collectionId: String): Boolean?
}
