/*
 * Loads a layout collection together with its covers, resolving the link through
 * CoverCollectionCrossRef.
 */
package app.database.views

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.data.entity.LayoutCollectionEntity
import app.database.crossref.CoverCollectionCrossRef

data class LayoutCoverCollectionDataView(
    @Embedded
    val layoutCollection: LayoutCollectionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = CoverCollectionCrossRef::class,
            parentColumn = "collection_id",
            entityColumn = "cover_id"
        )
    )
    val collections: List<CoverView>,
)
