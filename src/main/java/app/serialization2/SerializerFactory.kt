/*
 * Supplies the serializer that SerializersModuleImpl returns for a contextual class.
 */
package app.serialization2

import kotlinx.serialization.KSerializer

abstract class SerializerFactory {
    abstract val serializer: KSerializer<*>
}
