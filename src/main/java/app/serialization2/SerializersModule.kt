package app.serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

/**
 * Read-only lookup of contextual and polymorphic serializers.
 */
abstract class SerializersModule {

    /**
     * Returns contextual serializer associated with given [kClass], or `null` if such serializer does not exist
     * in current [SerializersModule].
     *
     * @param kClass class for which a contextual serializer is requested.
     * @param typeArgumentsSerializers serializers for potential type arguments of [kClass].
     */
    abstract fun <T : Any> getContextualSerializer(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>?

    /**
     * Returns polymorphic serializer for subclasses of [baseClass] registered in this scope.
     * Either [value] is an instance of [baseClass] and some serializer is found, or `null` is returned.
     */
    abstract fun <T : Any> findPolymorphicSerializer(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>?

    /**
     * Returns a polymorphic deserializer for subclasses of [baseClass] registered in this scope.
     */
    abstract fun findPolymorphicDeserializer(serializedClassName: String?, baseClass: KClass<*>): DeserializationStrategy<*>?
}
