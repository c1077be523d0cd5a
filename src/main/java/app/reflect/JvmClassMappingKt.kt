package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * This is an unchecked cast; a KClass that is not a ClassBasedDeclarationContainer throws
 * ClassCastException here.
 */
public val <T : Any> KClass<T>.java: Class<T>
    inline get() =
        (this as ClassBasedDeclarationContainer).jClass as Class<T>

public val <T : Any> KClass<T>.javaObjectType: Class<T>
    inline get() {
        val javaClass = (this as ClassBasedDeclarationContainer).jClass
        // Classes that are not primitive, including arrays and boxed types, are returned
        // unchanged.
        if (!javaClass.isPrimitive) return javaClass as Class<T>
        // Primitive names map to their boxed class, so Int::class gives java.lang.Integer instead
        // of int; an unknown name falls back to the primitive itself.
        when (javaClass.name) {
            "boolean" -> return java.lang.Boolean::class.java as Class<T>
            "char" -> return java.lang.Character::class.java as Class<T>
            "byte" -> return java.lang.Byte::class.java as Class<T>
            "short" -> return java.lang.Short::class.java as Class<T>
            "int" -> return java.lang.Integer::class.java as Class<T>
            "float" -> return java.lang.Float::class.java as Class<T>
            "long" -> return java.lang.Long::class.java as Class<T>
            "double" -> return java.lang.Double::class.java as Class<T>
            "void" -> return java.lang.Void::class.java as Class<T>
            else -> return javaClass as Class<T>
        }
    }
