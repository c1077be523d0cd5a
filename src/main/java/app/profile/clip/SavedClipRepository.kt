/*
 * Stores saved clips: save returns a Result, deletion is keyed by video URL, and findAll streams
 * lists.
 */
package app.profile.clip

import kotlinx.coroutines.flow.Flow
import revive.app.feature.profile.domain.model.SavedClip

interface SavedClipRepository {

  suspend fun save(clip: SavedClip): Result<SavedClip>

  suspend fun deleteClip(videoUrl: String): Result<Unit>

  fun findAll(): Flow<List<SavedClip>>
}
