/*
 * Reads the second bottom tab bar flag from remote config; as an attribute source it supplies that
 * same key set to false.
 */
package app.feature.tabbar

import app.config.AttributeSource
import app.config.RemoteConfig

class TabBarV2Flags(
    val config: RemoteConfig
) : AttributeSource {
    val isBottomTabBarV2Enabled: Boolean
        get() = config.getBoolean("android_bottom_tabbar_v2_enabled")
    override fun getAttributes(): Map<String, Any> = mapOf(
        "android_bottom_tabbar_v2_enabled" to false
    )
}
