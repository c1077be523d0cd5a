package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

class ImageProcessingScreenArgumentsNavType(
  stringSerializer: m8.a
) : l8.a<ImageProcessingScreenArguments?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<ImageProcessingScreenArguments>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as ImageProcessingScreenArguments

  override fun put(bundle: Bundle, key: String, value: ImageProcessingScreenArguments?) {
    bundle.putParcelable(key, value)
  }
}
