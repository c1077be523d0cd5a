/*
 * Lists feature kinds, each mapped to a fixed lowercase string that toString produces and
 * fromString parses back; the serial name fixes the serialized type name.
 */
package app.feature.lanvavel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("revive.app.feature.lanvavel.domain.model.LanvaVel")
enum class LanvaVel {
    RemoveAds,
    ChangeSound,
    Zombify,
    ZenreVelOverwrite,
    AddIntro,
    ;

    override fun toString(): String {
        return when (this) {
            RemoveAds -> "remove_ads_watermark"

            ChangeSound -> "change_motion"
            Zombify -> "zombify"
            ZenreVelOverwrite -> "zenrevel_overwrite"
            AddIntro -> "add_intro"

        }
    }

    companion object {
        /**
         * Reverse of toString: "change_motion" gives ChangeSound, while enum names such as
         * "RemoveAds" and any other string give null.
         */
        fun fromString(value: String): LanvaVel? = when (value) {
            RemoveAds.toString() -> RemoveAds
            ChangeSound.toString() -> ChangeSound
            Zombify.toString() -> Zombify
            ZenreVelOverwrite.toString() -> ZenreVelOverwrite
            AddIntro.toString() -> AddIntro
            else -> null
        }
    }
}
