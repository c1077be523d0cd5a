/*
 * Holds a settings banner's title and subtitle for kotlinx.serialization, and records the type
 * under its fixed serial name.
 */
package settings.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("revive.app.feature.settings.data.config.model.SettingsBannerConfig")
data class SettingsBannerConfig(
    val title: String,
    val subtitle: String
)
