package fensaro

import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

object SubscriptionScreenPayloadFensaRo {
  val navType = SubscriptionScreenPayloadNavType(m8.a(SubscriptionScreenPayload::class.java))
}
