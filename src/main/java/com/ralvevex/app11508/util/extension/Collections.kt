package com.ralvevex.app11508.util.extension

/**
 * True for a null or an empty collection.
 */
fun Collection<*>?.isEmptyOrNullCollection(): Boolean = this == null || this.isEmpty()

@JvmName("isEmptyOrNullCollectionOf")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isEmptyOrNullCollection()

/**
 * The collection itself, or null when it is null or empty.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = if (isEmptyOrNullCollection()) null else this

/**
 * The string itself, or null when it is null or empty.
 */
fun String?.takeIfNotNullNorEmpty(): String? = if (isNullOrEmpty()) null else this

@JvmName("takeStringIfNotNullNorEmpty")
fun takeIfNotNullNorEmpty(value: String?): String? = value.takeIfNotNullNorEmpty()

/**
 * A copy whose iteration order is by value, largest first; equal values keep their order.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: HashMap<K, V>): HashMap<K, V> {
    val sorted = LinkedHashMap<K, V>()
    map.entries.sortedByDescending { it.value }.forEach { sorted[it.key] = it.value }
    return sorted
}
