/*
 * Turns each list of stored clip entities from the source flow into SavedClip objects of the same
 * size and order, then emits that list downstream. For each entity it finds a motion entry through
 * entryMapper's collectionLocalDataSource. It converts that entry with
 * savedClipUiModelMapper.motionUiModelMapper and copies the entity's own fields alongside it.
 */
package app.profile.repository

import app.db.clip.SavedClipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.profile.domain.model.SavedClip

internal class SavedClipFlow(
    private val source: Flow<List<SavedClipEntity>>,
    private val entryMapper: ZalnoZaRepositoryImpl
) : Flow<List<SavedClip>> {

    override suspend fun collect(collector: FlowCollector<List<SavedClip>>) {
        source.collect(object : FlowCollector<List<SavedClipEntity>> {
            override suspend fun emit(value: List<SavedClipEntity>) {
                val zalnoZa = value.map { savedClipEntity ->
                    val motionVideoId = savedClipEntity.motionVideoId
                    val motionId = savedClipEntity.motionId
                    val collectionId = savedClipEntity.collectionId
                    val collectionLocalDataSource =
                        entryMapper.collectionLocalDataSource
                    // A non-null motionVideoId wins, so an entity that also has motionId and
                    // collectionId only queries findMotionByVideoId.
                    val entry = when {
                        motionVideoId != null -> collectionLocalDataSource.findMotionByVideoId(
                            motionVideoId
                        )

                        // The collection-specific item is tried first, and a null result falls
                        // back to the motionId-only lookup.
                        motionId != null && collectionId != null ->
                            collectionLocalDataSource.findCollectionItemByIds(
                                collectionId,
                                motionId
                            )
                                ?: collectionLocalDataSource.findCollectionItem(motionId)

                        motionId != null -> collectionLocalDataSource.findCollectionItem(motionId)
                        else -> null
                    }

                    // A missing entry leaves motion null instead of dropping the clip, and isNew
                    // is always passed as false.
                    val motionUiModel = entry?.let {
                        entryMapper.savedClipUiModelMapper.motionUiModelMapper.toMotionFromDomain(
                            motion = it.motion,
                            actors = it.actors,
                            isNew = false
                        )
                    }
                    val savedClip = SavedClip(
                        id = savedClipEntity.id,
                        videoUrl = savedClipEntity.videoUrl,
                        height = savedClipEntity.height,
                        width = savedClipEntity.width,
                        motion = motionUiModel,
                        createdAt = savedClipEntity.createdAt
                    )
                    savedClip
                }
                // An empty entity list yields one empty list downstream.
                collector.emit(zalnoZa)
            }
        })
    }
}
