package com.ralvevex.app11508.component.network

import rx.Subscriber

/**
 * Rx subscriber that hands each item to onSuccess and any failure, as a RetrofitException, to
 * onError.
 */
abstract class ResponseSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?)

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        val exception = RetrofitException.from(e)
        onError(exception, exception.errorId, exception.errorMsg)
    }

    override fun onCompleted() {}
}
