/*
 * Loads a layout collection with its preconfigured intros, matching its id to collection_id in
 * intro_preconfigured_view.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.LayoutCollectionEntity

data class LayoutPreconfiguredCollectionDataView(
    @Embedded
    val layoutCollection: LayoutCollectionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "collection_id",
        entity = IntroPreconfiguredView::class
    )
    val preconfiguredDataViews: List<IntroPreconfiguredDataView>,
)
