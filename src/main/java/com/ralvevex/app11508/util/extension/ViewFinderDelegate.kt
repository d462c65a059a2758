/*
 * Property delegate that looks up a view by id whenever the property is read, for a host that is a
 * View, Fragment, Activity, Dialog or RecyclerView ViewHolder. getValue picks the lookup by host
 * type. When nothing is found, getErrorMessage builds a message that names the id through the
 * host's resources.
 */
package com.ralvevex.app11508.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<T : View>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {
    /**
     * Overwritten on every getValue call, so each read searches the view hierarchy again instead
     * of reusing an earlier result.
     */
    private var currentView: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        when (thisRef) {
            is View -> {
                currentView = thisRef.findViewById(id)
            }
            is Fragment -> {
                // Before the fragment has a view this yields null, so the read then throws.
                currentView = thisRef.view?.findViewById(id)
            }
            is Activity -> {
                currentView = thisRef.findViewById(id)
            }
            is Dialog -> {
                currentView = thisRef.findViewById(id)
            }
            is RecyclerView.ViewHolder -> {
                currentView = thisRef.itemView.findViewById(id)
            }
            else -> {
                throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
            }
        }
        return currentView ?: throw NullPointerException(getErrorMessage(thisRef))
    }

    private fun getErrorMessage(thisRef: Any): String {
        val resources = when {
            thisRef is View -> thisRef.resources
            thisRef is Fragment -> thisRef.view?.resources
            thisRef is Activity -> thisRef.resources
            thisRef is Dialog -> thisRef.context.resources
            thisRef is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }

        // Without reachable resources the raw number is used, for example "id = 42".
        val viewName = resources?.let { "R.id." + resources.getResourceName(id) } ?: "id = $id"

        return "View not found, $viewName"
    }
}
