/*
 * Pairs one motion_view row, which is a motion inside a particular collection, with the actors
 * linked to it through MotionActorCrossRef.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.data.entity.ActorEntity
import app.database.crossref.MotionActorCrossRef

data class MotionDataView(
    @Embedded
    val motion: MotionView,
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
