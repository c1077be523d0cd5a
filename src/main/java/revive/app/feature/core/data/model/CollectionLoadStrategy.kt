/*
 * Parcelable choice of how to load one collection, by id, from cache or remotely.
 */
package revive.app.feature.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CollectionLoadStrategy(
    open val collectionId: Long,
) : Parcelable {

    /**
     * Subclasses override collectionId so Parcelize, which writes only primary-constructor
     * properties, keeps it in the parcel.
     */
    @Parcelize
    data class Cache(
        override val collectionId: Long,
        val fetchRemoteIfEmpty: Boolean
    ) : CollectionLoadStrategy(collectionId)

    @Parcelize
    data class Remotely(
        override val collectionId: Long,
        val limit: Int,
        val cursor: String?,
        val isCachingEnabled: Boolean
    ) : CollectionLoadStrategy(collectionId)
}
