/*
 * Converts SubscriptionSource for navigation, using SubscriptionRouteCodec as its serializer, so
 * every stored form is a string. Bundle and SavedStateHandle hold the codec's raw route string.
 * serializeValue also route-encodes that string and writes null as a fixed marker. Every read goes
 * back through the codec's fromRouteString.
 */
package fensaro

import android.os.Bundle
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.subscription.route.SubscriptionRouteCodec
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SubscriptionNavType(
  customSerializer: SubscriptionRouteCodec
) : DestinationsNavType<SubscriptionSource?>() {
  val customSerializer: DestinationsNavTypeSerializer<SubscriptionSource> = customSerializer

  override fun get(bundle: Bundle, key: String): SubscriptionSource? {
    val raw = bundle.getString(key)
    // A missing key and an empty string both return null without calling the codec.
    return if (raw.isNullOrEmpty()) null
    else customSerializer.fromRouteString(raw)
  }

  override fun parseValue(value: String): SubscriptionSource? =
    if (value == "\u0002null\u0003") null else customSerializer.fromRouteString(value)

  override fun put(bundle: Bundle, key: String, value: SubscriptionSource?) {
    // A null source stores a null string, which get then reads back as null.
    bundle.putString(key, value?.let { customSerializer.toRouteString(it) })
  }

  override fun serializeValue(value: SubscriptionSource?): String =
    if (value == null) "%02null%03" else encodeForRoute(customSerializer.toRouteString(value))

  override fun get(savedStateHandle: SavedStateHandle, key: String): SubscriptionSource? =
    savedStateHandle.get<String>(key)?.let { customSerializer.fromRouteString(it) }
}
