/*
 * Stores saved clips through ZalnoZaDataSource as a SavedClipRepository. On construction, a
 * background job fills in missing motion video ids by looking them up in HomeDataSource, then
 * writes the rows back. save and deleteClip run on the io dispatcher. Both return Result and pass
 * thrown errors through ReviveErrorMapper. findAll wraps the observed data in SavedClipFlow and
 * SortedSavedClipFlow.
 */
package app.profile.repository

import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.collection.local.HomeDataSource
import app.db.clip.SavedClipEntity
import app.profile.clip.SavedClipRepository
import app.zalnoza.ZalnoZaDataSource
import feed.motion.ui.MotionUiModelMapperHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.profile.domain.model.SavedClip

class ZalnoZaRepositoryImpl(
    private val dataSource: ZalnoZaDataSource,
    val collectionLocalDataSource: HomeDataSource,
    val savedClipUiModelMapper: MotionUiModelMapperHolder,
    private val dispatchers: AppDispatchers,
    applicationScope: AppCoroutineScope
) : SavedClipRepository {
    /**
     * The job is launched, not awaited, so construction returns at once and the backfill may still
     * run while other methods are called.
     */
    init {
        // Backfill motion video ids for saved clips stored without one
        applicationScope.launch(dispatchers.io) {
            // Picks rows with no video id but both motionId and collectionId set, so the
            // requireNotNull calls below cannot throw; a row with collectionId null is skipped.
            val dbItemsWithoutMVideoId = dataSource.getAllZalnoZa().filter {
                it.motionVideoId.isNullOrEmpty() && it.motionId != null && it.collectionId != null
            }
            Logger.debug("saved clips with null motion_video_id: ${dbItemsWithoutMVideoId.size}")
            val dbItemsWithoutMVideoIdAndWithMVideoId = dbItemsWithoutMVideoId.map {
                val motionEntity = collectionLocalDataSource.findCollectionItemByIds(
                    itemId = requireNotNull(it.motionId),
                    collectionId = requireNotNull(it.collectionId),
                )
                // Copies every stored field and changes only motionVideoId; when no matching item
                // or motion is found it stays null, so the row is picked again next construction.
                return@map SavedClipEntity(
                    id = it.id,
                    videoUrl = it.videoUrl,
                    height = it.height,
                    width = it.width,
                    collectionId = it.collectionId,
                    motionId = it.motionId,
                    createdAt = it.createdAt,
                    motionVideoId = motionEntity?.motion?.videoId
                )
            }
            // All rebuilt rows are written in one call after every lookup has finished.
            dataSource.replaceClips(dbItemsWithoutMVideoIdAndWithMVideoId)
        }
    }

    override suspend fun save(clip: SavedClip): Result<SavedClip> {
        return withContext(dispatchers.io) {
            try {
                // The entity goes in with a null id, and insertClip's return value becomes the
                // returned clip's id; collection and motion ids are null when clip.motion is.
                val videoId = dataSource.insertClip(
                    SavedClipEntity(
                        id = null,
                        videoUrl = clip.videoUrl,
                        height = clip.height,
                        width = clip.width,
                        createdAt = clip.createdAt,
                        collectionId = clip.motion?.motionCollectionId,
                        motionId = clip.motion?.motionItemId,
                        motionVideoId = clip.motion?.videoId,
                    )
                )
                Result.success(
                    SavedClip(
                        id = videoId,
                        videoUrl = clip.videoUrl,
                        height = clip.height,
                        width = clip.width,
                        motion = clip.motion,
                        createdAt = clip.createdAt,
                        isMuted = clip.isMuted,
                        isPlaying = clip.isPlaying
                    )
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }
    }

    /**
     * Clips are removed by video URL, not by id.
     */
    override suspend fun deleteClip(videoUrl: String): Result<Unit> {
        return withContext(dispatchers.io) {
            try {
                dataSource.removeClip(videoUrl)
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }
    }

    /**
     * flowOn runs the data source stream and both wrappers on the io dispatcher without changing
     * the collector's context.
     */
    override fun findAll(): Flow<List<SavedClip>> {
        return SortedSavedClipFlow(
            SavedClipFlow(dataSource.observeZalnoZa(), this)
        ).flowOn(dispatchers.io)
    }
}
