package com.ralvevex.app11508.util.extension

import com.ralvevex.app11508.component.network.TokenErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Awaits the request in the given context (on the main thread unless the context names another
 * dispatcher) and reports to onSuccess or, through tokenErrorHandler, to onError with a string
 * resource and the server's message. Cancelling the context's Job drops the result.
 */
fun <T> runAsync(
    deferred: Deferred<T>,
    context: CoroutineContext,
    onSuccess: (T) -> Unit,
    onError: (Int, String) -> Unit,
    tokenErrorHandler: TokenErrorHandler
): Job = CoroutineScope(Dispatchers.Main + context).launch {
    val result = try {
        deferred.await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        tokenErrorHandler.handleError(e, onError)
        return@launch
    }
    onSuccess(result)
}

@JvmName("runAsyncOn")
fun <T> Deferred<T>.runAsync(
    context: CoroutineContext,
    onSuccess: (T) -> Unit,
    onError: (Int, String) -> Unit,
    tokenErrorHandler: TokenErrorHandler
): Job = runAsync(this, context, onSuccess, onError, tokenErrorHandler)

/**
 * Same as runAsync for calls whose response body is not needed.
 */
fun runWithoutResultAsync(
    deferred: Deferred<*>,
    context: CoroutineContext,
    onSuccess: () -> Unit,
    onError: (Int, String) -> Unit,
    tokenErrorHandler: TokenErrorHandler
): Job = runAsync(deferred, context, { onSuccess() }, onError, tokenErrorHandler)

@JvmName("runWithoutResultAsyncOn")
fun Deferred<*>.runWithoutResultAsync(
    context: CoroutineContext,
    onSuccess: () -> Unit,
    onError: (Int, String) -> Unit,
    tokenErrorHandler: TokenErrorHandler
): Job = runWithoutResultAsync(this, context, onSuccess, onError, tokenErrorHandler)

/**
 * Awaits two requests running at the same time and hands both results together to onSuccess.
 * The first failure goes to onError; there is no token refresh here.
 */
fun <A, B> zip(
    context: CoroutineContext,
    first: Deferred<A>,
    second: Deferred<B>,
    onSuccess: (Pair<A, B>) -> Unit,
    onError: (Int, String) -> Unit
): Job = CoroutineScope(Dispatchers.Main + context).launch {
    val result = try {
        Pair(first.await(), second.await())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        TokenErrorHandler.reportError(e, onError)
        return@launch
    }
    onSuccess(result)
}

@JvmName("zipIn")
fun <A, B> CoroutineContext.zip(
    first: Deferred<A>,
    second: Deferred<B>,
    onSuccess: (Pair<A, B>) -> Unit,
    onError: (Int, String) -> Unit
): Job = zip(this, first, second, onSuccess, onError)
