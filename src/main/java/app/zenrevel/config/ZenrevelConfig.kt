/*
 * Contract for the paywall and free-try settings, which also exposes attributes as an
 * AttributeSource.
 */
package app.zenrevel.config

import app.config.AttributeSource

interface ZenrevelConfig : AttributeSource {
  fun isPaywallEnabled(): Boolean
  fun freeTryCount(): Int
}
