/*
 * Reads the result-paywall switch and the free try count from remote config, and supplies default
 * values for both keys through getAttributes.
 */
package app.zenrevel.config

import app.config.RemoteConfig

class DefaultZenrevelConfig(private val configSource: RemoteConfig) : ZenrevelConfig {
  override fun isPaywallEnabled(): Boolean =
      configSource.getBoolean(
          "android_zenrevel_result_paywall_enabled"
      )

  /**
   * The long config value is narrowed with toInt, so values outside the Int range wrap around.
   */
  override fun freeTryCount(): Int =
      configSource.getLong("android_zenrevel_free_try_count").toInt()

  override fun getAttributes(): Map<String, Any> =
        mapOf(
            "android_zenrevel_free_try_count" to 1,
            "android_zenrevel_result_paywall_enabled" to false
        )
}
