/*
 * Copies a collection's elements into an object array without trusting size to match what the
 * iterator actually yields. Both functions presize from size, fill from the iterator, grow by
 * about half while it keeps going, and trim or null-terminate when it stops early. The second
 * reuses the caller's array when it is large enough, and otherwise allocates one of the same
 * component type.
 */
package app.collections

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val thisSize = size
    if (thisSize == 0) {
        // Every empty call gets this one shared zero-length array.
        return EMPTY_ARRAY
    }

    val it: Iterator<*> = iterator()
    // A nonzero size with an iterator that yields nothing still returns the shared empty array.
    if (!it.hasNext()) return EMPTY_ARRAY

    var i: Int = 0
    var result: Array<Any?> = arrayOfNulls<Any?>(thisSize)
    while (true) {
        result[i] = it.next()
        i++

        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by half, capped just below Int.MAX_VALUE
            var newSize: Int = (i * 3 + 1) ushr 1
            // A new size that is not above i counts as overflow: jump to the cap, or fail once
            // already there. For example, i = 4 gives (13 ushr 1) = 6.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // If the iterator ends early, trim to the count, so size 5 with 3 elements returns
            // length 3.
            if (!it.hasNext()) return result.copyOf(i)
        }
    }
}

fun Collection<*>.toArray(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val thisSize = size
    if (thisSize == 0) {
        // A null at index 0 marks the end when the caller's array has room.
        if (array.size > 0) array[0] = null
        return array
    }

    val it: Iterator<*> = iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // reuse the given array if possible, otherwise create a new one
    var result: Array<Any?> = if (thisSize <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>

    var i: Int = 0
    while (true) {
        result[i] = it.next()
        i++

        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by half, capped just below Int.MAX_VALUE
            var newSize: Int = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // Only the caller's own array gets a terminator; an allocated or grown array is
                // trimmed to i instead.
                if (result === array) {
                    array[i] = null // null-terminated
                    return array
                }
                @Suppress("UNCHECKED_CAST")
                return result.copyOf(i)
            }
        }
    }
}
