/*
 * Answers serializer lookups from five maps keyed by class. One map holds contextual factories.
 * For each polymorphic base class, the others hold a per-subclass serializer table, a per-name
 * table, and default providers for writing and reading. Each polymorphic lookup tries the exact
 * table first and falls back to that base class's default provider. A missing entry or a failed
 * cast gives null.
 */
package app.serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class SerializersModuleImpl (
    private val class2ContextualFactory: Map<KClass<*>, SerializerFactory>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String?, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (serializedClassName: String?) -> DeserializationStrategy<*>?>
) : SerializersModule() {
    /**
     * typeArgumentsSerializers is never consulted. Because T is erased, the as? cast only checks
     * that the value is some KSerializer, so a factory of the wrong type fails only when it is
     * used.
     */
    override fun <T : Any> getContextualSerializer(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? =
        class2ContextualFactory[kClass]?.serializer as? KSerializer<T>

    /**
     * A null serializedClassName is a valid key here and is also passed as-is to the default
     * provider.
     */
    override fun findPolymorphicDeserializer(
        serializedClassName: String?,
        baseClass: KClass<*>
    ): DeserializationStrategy<Any>? {
        // Serializer registered under the given class name
        return (polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as? DeserializationStrategy<Any>)
            ?: // Otherwise ask the default provider of the base class
            (polyBase2DefaultDeserializerProvider[baseClass] as? (String?) -> DeserializationStrategy<Any>)?.invoke(serializedClassName)
    }

    override fun <T : Any> findPolymorphicSerializer(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>? {
        // A value outside baseClass gets null even when a default provider exists.
        if (!baseClass.isInstance(value)) return null
        // Serializer registered for the exact class of the value
        return (polyBase2Serializers[baseClass]?.get(value::class) as? SerializationStrategy<T>)
            ?: // Otherwise ask the default provider of the base class
            (polyBase2DefaultSerializerProvider[baseClass] as? (T) -> SerializationStrategy<T>
                    )?.invoke(value)
    }
}
