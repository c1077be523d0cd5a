/*
 * Converts ProcessingResult for navigation. In a Bundle or SavedStateHandle it is kept as a
 * Parcelable object. In a route it becomes a route-encoded string from the Parcelable serializer,
 * or a fixed marker when it is null, and parseValue treats that marker as null.
 */
package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.preview.presentation.model.ProcessingResult
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class ProcessingResultNavType(
  stringSerializer: DefaultParcelableNavTypeSerializer
) : DestinationsNavType<ProcessingResult?>() {
  /**
   * Declared as a generic Parcelable serializer, so results from fromRouteString are cast to
   * ProcessingResult.
   */
  val stringSerializer: DestinationsNavTypeSerializer<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<ProcessingResult>(key)

  /**
   * Any string other than the marker is parsed and cast, and the cast throws if the type does not
   * match.
   */
  override fun parseValue(value: String) =
    if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as ProcessingResult

  override fun put(bundle: Bundle, key: String, value: ProcessingResult?) {
    bundle.putParcelable(key, value)
  }

  override fun serializeValue(value: ProcessingResult?): String =
    if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): ProcessingResult? = savedStateHandle[key]
}
