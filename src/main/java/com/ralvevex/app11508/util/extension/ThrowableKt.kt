/*
 * Reads a Retrofit HTTP error body as JSON and returns its "message" field; any exception while
 * reading or parsing returns null.
 */
package com.ralvevex.app11508.util.extension

import org.json.JSONObject

import retrofit2.HttpException

const val KEY_ERROR = "message"

fun Throwable.tryParseHttpError(): String? {
    try {
        val response = (this as? HttpException)?.response()?.errorBody()?.string()
        return JSONObject(response).getString(KEY_ERROR)
    } catch (e: Exception) {
        return null
    }
}
