/*
 * Injectable singleton that stores one FeedModelMock as Gson JSON in SharedPreferences and reads
 * it back; each store overwrites the model saved before it.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.model.feed.FeedModelMock
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(private val sharedPreferences: SharedPreferences,
                                                      private val gson: Gson) {
    private val key = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount(): FeedModelMock? {
        return gson.fromJson(sharedPreferences.getString(key, ""), FeedModelMock::class.java)
    }

    /**
     * Putting null removes the entry, so the next getCount read falls back to the empty-string
     * default.
     */
    fun clearStorage() {
        sharedPreferences.edit().putString(key, null).apply()
    }
}
