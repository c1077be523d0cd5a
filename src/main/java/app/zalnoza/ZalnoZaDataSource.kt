/*
 * Declares storage operations for saved clips: a stream of all clips, a one-time read, removal by
 * video URL, insertion and bulk replacement.
 */
package app.zalnoza

import app.db.clip.SavedClipEntity
import kotlinx.coroutines.flow.Flow

interface ZalnoZaDataSource {
    fun observeZalnoZa(): Flow<List<SavedClipEntity>>

    suspend fun getAllZalnoZa(): List<SavedClipEntity>

    suspend fun removeClip(videoUrl: String)

    suspend fun insertClip(clip: SavedClipEntity): Long

    suspend fun replaceClips(clips: List<SavedClipEntity>)
}
