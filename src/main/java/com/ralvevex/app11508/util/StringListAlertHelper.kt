/*
 * Shows a dialog listing the strings and passes the tapped string to listener, read back from the
 * adapter by its position.
 */
package com.ralvevex.app11508.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import android.widget.ArrayAdapter

fun showAlertDialog(context: Context, stringList: List<String>, listener: (String) -> Unit) {
    val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(context)
        .setAdapter(adapter) { _, position -> listener(adapter.getItem(position)) }
        .show()
}
