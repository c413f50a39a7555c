package app.reflect

import app.reflect.collections.ClassRef
import kotlin.reflect.KClass

// primitive classes are replaced by their boxed counterparts
val <T: Any> KClass<T>.javaClass: Class<T>
    @Suppress("UNCHECKED_CAST") get() {
        // Throws ClassCastException if the receiver is not a ClassRef.
        val jClass = (this as ClassRef<T>).jClass()
        if (!jClass.isPrimitive) return jClass as Class<T>
        // Matches JVM primitive names; any other primitive class is returned unboxed.
        return when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        } as Class<T>
    }
