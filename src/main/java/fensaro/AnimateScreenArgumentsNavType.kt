package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.animate.presentation.model.AnimateScreenArguments

class AnimateScreenArgumentsNavType(
  stringSerializer: m8.a
) : l8.a<AnimateScreenArguments?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<AnimateScreenArguments>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as AnimateScreenArguments

  override fun put(bundle: Bundle, key: String, value: AnimateScreenArguments?) {
    bundle.putParcelable(key, value)
  }
}
