/*
 * Loads a layout collection with its motions and their actors by matching its id to collection_id
 * in motion_view.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.LayoutCollectionEntity

data class LayoutMotionCollectionDataView(
    @Embedded
    val layoutCollection: LayoutCollectionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "collection_id",
        entity = MotionView::class
    )
    val motionDataViews: List<MotionDataView>,
)
