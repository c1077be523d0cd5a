package fensaro

import android.os.Bundle
import android.os.Parcelable
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

class SubscriptionScreenPayloadNavType(
  stringSerializer: m8.a
) : l8.a<SubscriptionScreenPayload?>() {
  val stringSerializer: l8.b_2<Parcelable> = stringSerializer

  override fun get(bundle: Bundle, key: String) =
    bundle.getParcelable<SubscriptionScreenPayload>(key)

  override fun parseValue(value: String) =
    if (value == "") null else stringSerializer.b(value) as SubscriptionScreenPayload

  override fun put(bundle: Bundle, key: String, value: SubscriptionScreenPayload?) {
    bundle.putParcelable(key, value)
  }
}
