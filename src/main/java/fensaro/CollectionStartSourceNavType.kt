/*
 * Converts CollectionStartSource between its navigation forms. put and both get methods store and
 * read the Parcelable object in a Bundle or SavedStateHandle. serializeValue and parseValue use
 * the Parcelable serializer for route strings, and null is carried as a fixed marker string.
 */
package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.category.presentation.model.CollectionStartSource
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class CollectionStartSourceNavType(
  stringSerializer: DefaultParcelableNavTypeSerializer
) : DestinationsNavType<CollectionStartSource?>() {
  /**
   * Widening this to the Parcelable serializer interface is why parseValue needs an explicit cast
   * to CollectionStartSource.
   */
  val stringSerializer: DestinationsNavTypeSerializer<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<CollectionStartSource>(key)

  /**
   * Only the marker yields null. Every other string is handed to the serializer.
   */
  override fun parseValue(value: String) =
    if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as CollectionStartSource

  override fun put(bundle: Bundle, key: String, value: CollectionStartSource?) {
    bundle.putParcelable(key, value)
  }

  override fun serializeValue(value: CollectionStartSource?): String =
    if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): CollectionStartSource? = savedStateHandle[key]
}
