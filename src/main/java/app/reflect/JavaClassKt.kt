/*
 * Turns a Kotlin class reference into its Java class, swapping primitive types for their wrapper
 * classes.
 */
package app.reflect

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

// primitive classes are replaced by their boxed counterparts
val <T: Any> KClass<T>.javaClass: Class<T>
    @Suppress("UNCHECKED_CAST") get() {
        // Throws ClassCastException if the receiver is not a ClassReference.
        val jClass = (this as ClassReference).jClass
        if (!jClass.isPrimitive) return jClass as Class<T>
        // Matches on the primitive's Java name. Each listed name maps to its wrapper, and any
        // other name returns the primitive class itself.
        return when (jClass.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> jClass
        } as Class<T>
    }
