/*
 * Holds one shared SubscriptionSource navigation type, backed by a new SubscriptionRouteCodec.
 */
package fensaro

import app.subscription.route.SubscriptionRouteCodec

object SubscriptionFensaRo {
  val navType = SubscriptionNavType(SubscriptionRouteCodec())
}
