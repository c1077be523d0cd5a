package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.category.presentation.model.CollectionStartSource

class CollectionStartSourceNavType(
  stringSerializer: m8.a
) : l8.a<CollectionStartSource?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<CollectionStartSource>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as CollectionStartSource

  override fun put(bundle: Bundle, key: String, value: CollectionStartSource?) {
    bundle.putParcelable(key, value)
  }
}
