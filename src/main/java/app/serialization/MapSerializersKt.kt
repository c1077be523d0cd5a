package app.serialization

import app.serialization.core.KSerializer
import app.serialization.internal.MapSerializer
import app.serialization.internal.NullableSerializer
import app.serialization.internal.StringSerializer

/**
 * Keys are always strings. Only the value serializer is chosen by the caller.
 */
fun <V> mapSerializer(valueSerializer: KSerializer<V>): MapSerializer<String, V> {
    return MapSerializer(valueSerializer)
}

// Only touches the shared string serializer instance; nothing is returned.
fun String.Companion.serializer() {
    StringSerializer
}

fun <T> KSerializer<T>.nullable(): KSerializer<T> {
    // Already-nullable serializers are returned as is, so repeated calls never stack wrappers.
    return if (descriptor().isNullable()) this else NullableSerializer(this)
}
