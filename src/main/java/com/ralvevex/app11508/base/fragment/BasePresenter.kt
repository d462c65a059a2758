package com.ralvevex.app11508.base.fragment

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base of every presenter. Requests run in coroutineContext (the main thread plus this
 * presenter's Job), so onDestroy cancels every request still running and closes what was
 * registered with addCloseable.
 */
abstract class BasePresenter : CoroutineScope {

    private val job = Job()

    private val closeables = mutableListOf<Closeable>()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun addCloseable(closeable: Closeable) {
        closeables.add(closeable)
    }

    open fun onDestroy() {
        job.cancel()
        closeables.forEach { it.close() }
        closeables.clear()
    }
}
