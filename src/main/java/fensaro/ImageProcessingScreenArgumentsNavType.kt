/*
 * Carries ImageProcessingScreenArguments across navigation. Bundle and SavedStateHandle access
 * keeps the Parcelable object unchanged. Route strings go through the Parcelable serializer:
 * serializeValue encodes the serializer's output for the route, and parseValue reverses it. A null
 * argument travels as a fixed marker string in both directions.
 */
package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class ImageProcessingScreenArgumentsNavType(
  stringSerializer: DefaultParcelableNavTypeSerializer
) : DestinationsNavType<ImageProcessingScreenArguments?>() {
  /**
   * The declared type is the generic Parcelable serializer, so parsed values have to be cast to
   * ImageProcessingScreenArguments.
   */
  val stringSerializer: DestinationsNavTypeSerializer<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<ImageProcessingScreenArguments>(key)

  /**
   * The marker check comes first because the serializer is never asked to parse null. Any other
   * value is cast and throws if its type differs.
   */
  override fun parseValue(value: String) =
    if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as ImageProcessingScreenArguments

  override fun put(bundle: Bundle, key: String, value: ImageProcessingScreenArguments?) {
    bundle.putParcelable(key, value)
  }

  override fun serializeValue(value: ImageProcessingScreenArguments?): String =
    if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): ImageProcessingScreenArguments? = savedStateHandle[key]
}
