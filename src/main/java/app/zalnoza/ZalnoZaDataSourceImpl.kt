/*
 * Implements saved-clip storage by handing each operation straight to the clip DAO, adding only a
 * null-to-empty fallback on the one-time read.
 */
package app.zalnoza

import androidx.sqlite.db.SimpleSQLiteQuery
import app.clip.SavedClipDao
import app.db.clip.SavedClipEntity
import kotlinx.coroutines.flow.Flow

class ZalnoZaDataSourceImpl(
    private val dao: SavedClipDao,
) : ZalnoZaDataSource {

    override fun observeZalnoZa(): Flow<List<SavedClipEntity>> {
        return dao.getAll()
    }

    override suspend fun getAllZalnoZa(): List<SavedClipEntity> {
        // Reads the whole table named by the DAO in one raw query and gives an empty list when the
        // query yields null. The result is a single snapshot, unlike the Flow returned by
        // observeZalnoZa.
        return dao.rawQuery(SimpleSQLiteQuery("select * from ${dao.tableName}")) ?: emptyList()
    }

    override suspend fun removeClip(videoUrl: String) {
        dao.deleteByVideoUrl(videoUrl)
    }

    override suspend fun insertClip(clip: SavedClipEntity): Long {
        return dao.insert(clip)
    }

    override suspend fun replaceClips(clips: List<SavedClipEntity>) {
        // Bulk replacement is passed to the DAO's updateAll as is.
        dao.updateAll(clips)
    }

}
