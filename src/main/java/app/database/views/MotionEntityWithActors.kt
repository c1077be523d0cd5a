/*
 * Pairs a stored MotionEntity, read apart from any collection, with its actors. Room finds them by
 * matching video_id to motion_video_id in MotionActorCrossRef and following actor_id.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.data.entity.ActorEntity
import app.data.entity.MotionEntity
import app.database.crossref.MotionActorCrossRef

data class MotionEntityWithActors(
    @Embedded
    val motionEntity: MotionEntity,
    @Relation(
        parentColumn = "video_id",
        entityColumn = "id",
        associateBy = Junction(
            value = MotionActorCrossRef::class,
            parentColumn = "motion_video_id",
            entityColumn = "actor_id"
        )
    )
    val actors: List<ActorEntity>,
)
