package serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * The app's one JSON encoder for values handed between components, such as a local push model
 * carried in an intent extra.
 */
object JsonCodec {

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String =
        Json.encodeToString(serializer, value)
}
