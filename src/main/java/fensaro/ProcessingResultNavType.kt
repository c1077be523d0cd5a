package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.preview.presentation.model.ProcessingResult

class ProcessingResultNavType(
  stringSerializer: m8.a
) : l8.a<ProcessingResult?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<ProcessingResult>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as ProcessingResult

  override fun put(bundle: Bundle, key: String, value: ProcessingResult?) {
    bundle.putParcelable(key, value)
  }
}
