/*
 * Holds one shared navigation type for SubscriptionScreenPayload, built on the library's default
 * Parcelable route serializer for that class.
 */
package fensaro

import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object SubscriptionScreenPayloadFensaRo {
  val navType = SubscriptionScreenPayloadNavType(DefaultParcelableNavTypeSerializer(SubscriptionScreenPayload::class.java))
}
