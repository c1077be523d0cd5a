package lanvavel.domain

import app.feature.lanvavel.IntroCollection
import app.intro.model.IntroItem
import model.MergeResult

/**
 * Intro videos and their collections, kept locally and refreshed from the backend, and the merge
 * that puts an intro in front of a result video.
 */
interface IntroVideoRepository {
    suspend fun getIntroVideo(introId: Long): Result<IntroItem.IntroVideo>
    suspend fun getIntroCollection(introCollectionId: Long): Result<IntroCollection>
    suspend fun getIntroCollections(): Result<List<IntroCollection>>
    suspend fun refreshTools(): Result<Unit>
    suspend fun addIntro(introVideoUrl: String, existingVideoUrl: String, addWatermark: Boolean): MergeResult
}
