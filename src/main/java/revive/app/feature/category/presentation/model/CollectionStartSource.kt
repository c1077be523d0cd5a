/*
 * Parcelable sealed variants naming a collection start: a collection id, a cover id with its
 * collection id, or a deeplink id.
 */
package revive.app.feature.category.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CollectionStartSource : Parcelable {
  @Parcelize
  data class Collection(val id: Long) : CollectionStartSource

  @Parcelize
  data class Cover(val id: Long, val collectionId: Long) : CollectionStartSource

  @Parcelize
  data class Deeplink(val id: Long) : CollectionStartSource
}
