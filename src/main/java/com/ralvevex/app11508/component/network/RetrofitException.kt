package com.ralvevex.app11508.component.network

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.tryParseHttpError

/**
 * A failed request in the shape the error callbacks take: the string resource to show and the
 * server's "message" when it sent one (an empty text otherwise).
 */
class RetrofitException(
    val errorId: Int,
    val errorMsg: String,
    exception: Throwable?
) : RuntimeException(errorMsg, exception) {

    companion object {
        /**
         * Wraps any throwable; a RetrofitException is returned as it is.
         */
        fun from(throwable: Throwable): RetrofitException =
            throwable as? RetrofitException
                ?: RetrofitException(R.string.ERROR_AN_INTERNAL_SERVER_ERROR, throwable.tryParseHttpError() ?: "", throwable)
    }
}
