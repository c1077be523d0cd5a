package lanvavel.domain

import app.feature.lanvavel.IntroCollection
import app.intro.model.IntroItem
import model.MergeResult

/**
 * The intro catalogue kept in Room and the merge of an intro with a result video.
 */
interface IntroVideoRepository {
    suspend fun getIntroVideo(id: Long): Result<IntroItem.IntroVideo>

    suspend fun getIntroCollection(collectionId: Long): Result<IntroCollection>

    suspend fun getIntroCollections(): Result<List<IntroCollection>>

    suspend fun refreshTools(): Result<Unit>

    suspend fun addIntro(introVideoUrl: String, existingVideoUrl: String, addWatermark: Boolean): MergeResult
}
