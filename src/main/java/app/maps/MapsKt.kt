/*
 * Builds read-only maps from pairs by presizing a LinkedHashMap, which keeps insertion order and
 * lets a later duplicate key overwrite the earlier value.
 */
package app.maps

// initial capacity that holds s entries without rehashing
fun capacityFor(s: Int): Int {
   if (s < 3) return s + 1
   // For example, 6 entries gives 8.
   if (s < 1.shl(30)) return s + s / 3
   return Int.MAX_VALUE
}
@Suppress("UNCHECKED_CAST")
fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap<K, V>()

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
        if (pairs.size > 0) toMap(pairs, LinkedHashMap(capacityFor(pairs.size))) else emptyMap()

fun <K, V, M: MutableMap<in K, in V>> toMap(pairs: Array<out Pair<K, V>>, destination: M):M {
   putAll(destination, pairs)
   return destination
}

fun <K, V> putAll(map: MutableMap<in K, in V>, pairs: Array<out Pair<K, V>>) {
   pairs.forEach {
      map.put(it.first, it.second)
   }
}
