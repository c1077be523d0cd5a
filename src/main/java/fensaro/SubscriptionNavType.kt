package fensaro

import android.os.Bundle
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.subscription.route.SubscriptionRouteCodec

class SubscriptionNavType(
  customSerializer: SubscriptionRouteCodec
) : l8.a<SubscriptionSource?>() {
  val customSerializer: l8.b_2<SubscriptionSource> = customSerializer

  override fun get(bundle: Bundle, key: String): SubscriptionSource? {
    val raw = bundle.getString(key)
    return if (raw.isNullOrEmpty()) null
    else customSerializer.b(raw)
  }

  override fun parseValue(value: String): SubscriptionSource? =
    if (value.isEmpty()) null else customSerializer.b(value)

  override fun put(bundle: Bundle, key: String, value: SubscriptionSource?) {
    bundle.putString(key, value?.let { customSerializer.a(it) })
  }
}
