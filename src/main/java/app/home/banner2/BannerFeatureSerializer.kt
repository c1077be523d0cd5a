/*
 * Maps BannerFeature to and from its label string. Decoding matches labels exactly and
 * case-sensitively; an unknown label such as "promo", or any decoding failure, yields NONE instead
 * of failing the whole banner. Encoding writes the label, so values round-trip.
 */
package app.home.banner2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BannerFeatureSerializer : KSerializer<BannerFeature> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BannerFeature", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BannerFeature =
        runCatching {
            val key = decoder.decodeString()
            BannerFeature.values().firstOrNull { it.label == key } ?: BannerFeature.NONE
        }.getOrElse { BannerFeature.NONE }

    override fun serialize(encoder: Encoder, value: BannerFeature) = encoder.encodeString(value.label)
}
