/*
 * A serializable pairing of a HomeScreenBanner with an integer position, under a fixed serial
 * name.
 */
package app.home.banner2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("revive.app.feature.home.data.model.config.QuaroliaContentBanner")
data class QuaroliaContentBanner(
    val banner: HomeScreenBanner,
    val position: Int
)
