/*
 * A serializable title and subtitle pair under a fixed serial name. @Required makes both keys
 * mandatory in decoded input, despite the defaults.
 */
package app.home.banner2

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("revive.app.feature.home.data.model.config.NewContentNotification")
data class NewContentNotification(
    @Required val title: String = "New Music Arrived!",
    @Required val subtitle: String = "New Music Arrived!"
)
