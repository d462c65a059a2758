/*
 * ViewHolder delegates that search itemView. view returns the concrete ViewFinderDelegate, which
 * throws when the id is missing, and optionalView returns an OptionalViewFinderDelegate.
 */
package com.ralvevex.app11508.util.extension.android

import android.view.View

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.ralvevex.app11508.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app11508.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

fun <T : View> ViewHolder.view(@IdRes id: Int): ViewFinderDelegate<T> = ViewFinderDelegate(id)

fun <T : View> ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<ViewHolder, T> =
    OptionalViewFinderDelegate(id)
