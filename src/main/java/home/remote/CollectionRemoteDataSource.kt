/*
 * Declares suspend calls for intro categories, the main layout for a bucket, and one page of a
 * single collection.
 */
package home.remote

import app.intro.model.IntroCollectionsResponse
import app.intro.model.LayoutCollection

interface CollectionRemoteDataSource {
    suspend fun getIntroCollections(): IntroCollectionsResponse
    suspend fun getMainLayout2(bucket: String, skipIpContent: Boolean): List<LayoutCollection>
    /**
     * A null cursor asks for the first page; later pages pass back the cursor from the previous
     * response.
     */
    suspend fun getLayoutCollection(
        collectionId: Long,
        limit: Int,
        cursor: String?,
        skipIpContent: Boolean
    ): LayoutCollection
}
