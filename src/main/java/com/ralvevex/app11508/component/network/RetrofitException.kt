package com.ralvevex.app11508.component.network

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.tryParseHttpError
import java.io.IOException
import retrofit2.HttpException

/**
 * A failed request in one shape: what kind of failure it was, the string resource to show and
 * the server's "message" when it sent one.
 */
class RetrofitException(
    val kind: Kind,
    val errorId: Int,
    val errorMsg: String,
    exception: Throwable?
) : RuntimeException(errorMsg, exception) {

    enum class Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status. */
        HTTP,
        /** Anything else, such as a parse error. */
        UNEXPECTED
    }

    /**
     * HTTP status of an HTTP failure, otherwise null.
     */
    val code: Int?
        get() = (cause as? HttpException)?.code()

    companion object {
        /**
         * Wraps any throwable; a RetrofitException is returned as it is.
         */
        fun from(throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> RetrofitException(Kind.HTTP, R.string.ERROR_AN_INTERNAL_SERVER_ERROR,
                    throwable.tryParseHttpError() ?: "", throwable)
            is IOException -> RetrofitException(Kind.NETWORK, R.string.ERROR_AN_INTERNAL_SERVER_ERROR,
                    throwable.message ?: "", throwable)
            else -> RetrofitException(Kind.UNEXPECTED, R.string.ERROR_AN_INTERNAL_SERVER_ERROR,
                    throwable.message ?: "", throwable)
        }
    }
}
