/*
 * Fragment helpers for view delegates, toasts and casting. view, and viewOf for Java, return a
 * delegate that searches the fragment's view on every read. optionalView returns an
 * OptionalViewFinderDelegate instead.
 */
package com.ralvevex.app11508.util.extension.android

import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app11508.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app11508.util.extension.ViewFinderDelegate
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showToast

import kotlin.properties.ReadOnlyProperty

fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

@JvmName("viewOf")
fun <T : View> view(fragment: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, T> = fragment.view(id)

fun <T : View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = OptionalViewFinderDelegate(id)

fun Fragment.showInfoToast(message: String) {
    // Throws NullPointerException when the fragment is not attached to a context.
    showToast(context!!, message, ToastType.INFO)
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    showToast(context!!, messageId, ToastType.SUCCESS)
}

/**
 * The rethrown message gives the fragment and the expected type's simple name.
 */
fun <T> Fragment.castFragment(castType: Class<T>): T {
    try {
        @Suppress("UNCHECKED_CAST")
        return this as T
    } catch (e: ClassCastException) {
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
}
