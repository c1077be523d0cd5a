/*
 * Helpers for kotlinx serializers: one builds serializers for maps keyed by strings, and one wraps
 * a serializer so it accepts null. The library functions are imported under aliases so that the
 * extensions of the same name defined here can call them.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable as nullableSerializer
import kotlinx.serialization.builtins.serializer as stringSerializer

fun <V> mapSerializer(valueSerializer: KSerializer<V>): KSerializer<Map<String, V>> {
    return MapSerializer(String.stringSerializer(), valueSerializer)
}

// Only touches the shared string serializer instance; nothing is returned.
fun String.Companion.serializer() {
    String.stringSerializer()
}

fun <T> KSerializer<T>.nullable(): KSerializer<T> {
    // A serializer whose descriptor already allows null is returned unchanged, so it is never
    // wrapped a second time.
    return if (descriptor.isNullable) this else @Suppress("UNCHECKED_CAST") ((this as KSerializer<Any>).nullableSerializer as KSerializer<T>)
}
