/*
 * Inflates a layout with this ViewGroup as parent. inflate uses the parent only for layout params
 * and leaves the view detached, while inflateAndAttach adds the view as a child.
 */
package com.ralvevex.app11508.util.extension.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

infix fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, true)
}

@JvmName("inflateIn")
fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)
