/*
 * Declares how motions are marked as viewed and how viewed motions are read back.
 */
package app.collection.data

import app.database.views.MotionDataView

interface ReadStateRepository {

    suspend fun markRead(videoId: String)

    suspend fun markReadRange(first: Long, last: Long)

    fun findAll(): ArrayList<MotionDataView>
}
