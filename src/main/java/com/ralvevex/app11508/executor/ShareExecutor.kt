/*
 * Operations a share action exposes: start it, cancel it and check whether it was cancelled.
 */
package com.ralvevex.app11508.executor

interface ShareExecutor {

    fun isCancelled(): Boolean
    fun cancel()
    fun share()
}
