package com.ralvevex.app11508.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Like ViewFinderDelegate, but a view that is missing from the layout (or a fragment with no view)
 * reads as null instead of throwing, so the property should be declared nullable.
 */
class OptionalViewFinderDelegate<T : View?>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val view: View? = when (thisRef) {
            is View -> thisRef.findViewById(id)
            is Fragment -> thisRef.view?.findViewById(id)
            is Activity -> thisRef.findViewById(id)
            is Dialog -> thisRef.findViewById(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
