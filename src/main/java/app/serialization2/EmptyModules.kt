package app.serialization2

/**
 * Holds an empty [SerializersModule].
 */
object EmptyModules {
    /**
     * Every lookup on this module returns null, because all maps are empty.
     */
    val EMPTY = SerializersModuleImpl(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap())
}
