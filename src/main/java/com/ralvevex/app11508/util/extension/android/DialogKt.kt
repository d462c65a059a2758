/*
 * Gives a delegate that finds a view by id in the dialog each time the property is read.
 */
package com.ralvevex.app11508.util.extension.android

import android.app.Dialog
import android.view.View

import androidx.annotation.IdRes

import com.ralvevex.app11508.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

fun <T : View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate(id)
