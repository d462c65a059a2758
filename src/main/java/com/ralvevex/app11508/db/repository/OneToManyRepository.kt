/*
 * Closeable store of child values grouped under a parent key.
 */
package com.ralvevex.app11508.db.repository

import java.io.Closeable

interface OneToManyRepository<in K, V> : Closeable {

    fun add(parentItem: K, childItem: V)
    fun update(item: V)
    fun toValuesList(parentId: K): List<V>
    fun remove(childItem: V)
}
