package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.carousel.presentation.model.DisplayStrategy

class DisplayStrategyNavType(
  stringSerializer: m8.a
) : l8.a<DisplayStrategy?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<DisplayStrategy>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as DisplayStrategy

  override fun put(bundle: Bundle, key: String, value: DisplayStrategy?) {
    bundle.putParcelable(key, value)
  }
}
