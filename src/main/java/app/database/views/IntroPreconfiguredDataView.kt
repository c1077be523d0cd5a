/*
 * Bundles one intro_preconfigured_view row with the motion and the intro it links to. Room fills
 * both in through IntroPreconfiguredCrossRef after it loads the parent row.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.database.crossref.IntroPreconfiguredCrossRef
import app.intro.IntroVideoEntity
import app.data.entity.MotionEntity

data class IntroPreconfiguredDataView(
    @Embedded
    val introPreconfigured: IntroPreconfiguredView,
    @Relation(
        parentColumn = "id",
        entityColumn = "video_id",
        entity = MotionEntity::class,
        associateBy = Junction(value = IntroPreconfiguredCrossRef::class, parentColumn = "intro_preconfigured_id", entityColumn = "motion_video_id")
    )
    val motionWithActors: MotionEntityWithActors,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(value = IntroPreconfiguredCrossRef::class, parentColumn = "intro_preconfigured_id", entityColumn = "intro_id"),
    )
    val introEntity: IntroVideoEntity,
)
