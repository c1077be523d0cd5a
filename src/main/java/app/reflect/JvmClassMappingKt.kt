/*
 * Maps a Kotlin class reference to its Java Class, either as stored or with primitive types
 * replaced by their boxed wrappers.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import java.lang.Boolean as JBoolean
import java.lang.Character as JCharacter
import java.lang.Byte as JByte
import java.lang.Short as JShort
import java.lang.Integer as JInteger
import java.lang.Float as JFloat
import java.lang.Long as JLong
import java.lang.Double as JDouble
import java.lang.Void as JVoid

public val <T : Any> KClass<T>.java: Class<T>
    /**
     * The cast throws ClassCastException if the KClass is not a ClassBasedDeclarationContainer;
     * the cast to Class<T> is unchecked at runtime.
     */
    inline get() =
        (this as ClassBasedDeclarationContainer).jClass as Class<T>

public val <T : Any> KClass<T>.javaObjectType: Class<T>
    inline get() {
        val javaClass = (this as ClassBasedDeclarationContainer).jClass
        // Reference types are returned unchanged, so only primitives reach the name lookup.
        if (!javaClass.isPrimitive) return javaClass as Class<T>
        // Primitive names map to wrappers, e.g. Int's class named "int" yields java.lang.Integer;
        // an unmatched name returns the primitive class itself.
        when (javaClass.name) {
            "boolean" -> return JBoolean::class.java as Class<T>
            "char" -> return JCharacter::class.java as Class<T>
            "byte" -> return JByte::class.java as Class<T>
            "short" -> return JShort::class.java as Class<T>
            "int" -> return JInteger::class.java as Class<T>
            "float" -> return JFloat::class.java as Class<T>
            "long" -> return JLong::class.java as Class<T>
            "double" -> return JDouble::class.java as Class<T>
            "void" -> return JVoid::class.java as Class<T>
            else -> return javaClass as Class<T>
        }
    }
