package com.ralvevex.app11508.util

import java.util.LinkedList

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Keeps the resettable lazy values made with it, so one reset() drops all their cached values.
 */
class ResettableLazyManager {
    private val managedDelegates = LinkedList<ResettableLazy<*>>()

    fun register(managed: ResettableLazy<*>) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    /**
     * Each value is computed again on its next read.
     */
    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach { it.reset() }
        }
    }
}

/**
 * A lazy value that its manager can reset; it registers itself with the manager on creation.
 */
class ResettableLazy<T>(manager: ResettableLazyManager, private val init: () -> T) : ReadOnlyProperty<Any?, T> {
    @Volatile
    private var lazyHolder = makeInitBlock()

    init {
        manager.register(this)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = lazyHolder.value

    fun reset() {
        lazyHolder = makeInitBlock()
    }

    private fun makeInitBlock(): Lazy<T> = lazy { init() }
}

fun <T> resettableLazy(manager: ResettableLazyManager, init: () -> T): ResettableLazy<T> = ResettableLazy(manager, init)
