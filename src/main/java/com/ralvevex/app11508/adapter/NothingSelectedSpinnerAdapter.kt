/*
 * Wraps another SpinnerAdapter and inserts a placeholder "nothing selected" row at position 0.
 * Every other position maps to the wrapped adapter at position - EXTRA. Each row gets the same
 * font, colour and text size, and dropdown rows also get horizontal padding. Counts, ids,
 * emptiness and data-set observers are all delegated, so changes to the wrapped adapter reach the
 * spinner.
 */
package com.ralvevex.app11508.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.dp2px

class NothingSelectedSpinnerAdapter : SpinnerAdapter, ListAdapter {
    companion object {
        /**
         * This is the number of rows inserted before the wrapped items, and every index conversion
         * subtracts it. For example, spinner position 3 maps to wrapped position 2.
         */
        private const val EXTRA = 1
        private const val FONT_SIZE = 14
        private const val HORIZONTAL_PADDING = 10
    }

    private val adapter: SpinnerAdapter
    private val layoutInflater: LayoutInflater
    private val nothingSelectedDropdownLayout: Int
    private val nothingSelectedLayout: Int
    private val context: Context
    private val nothingText: String
    private val font: Typeface?

    constructor(spinnerAdapter: SpinnerAdapter, nothingSelectedLayout: Int, context: Context,
                nothingText: String)
        : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText) {
    }

    /**
     * The shorter constructor passes -1 as the dropdown layout. That value makes getDropDownView
     * return a blank View for the placeholder.
     */
    constructor(adapter: SpinnerAdapter, nothingSelectedLayout: Int, nothingSelectedDropdownLayout: Int,
                context: Context, nothingText: String) {
        this.adapter = adapter
        layoutInflater = LayoutInflater.from(context)
        this.nothingSelectedLayout = nothingSelectedLayout
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout
        this.context = context
        this.nothingText = nothingText
        // The font is loaded once here and may be null.
        font = ResourcesCompat.getFont(context, R.font.montserrat_regular)
    }

    /**
     * convertView is ignored and the wrapped adapter receives null, so each row view is produced
     * fresh.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val textView: TextView
        if (position == 0) {
            view = getNothingSelectedView(parent)
            textView = view.findViewById(android.R.id.text1)
            textView.setText(nothingText)
        } else {
            view = adapter.getView(position - EXTRA, null, parent)
            textView = view.findViewById(android.R.id.text1)
        }
        // Only the left padding is zeroed; the top, right and bottom padding are kept.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)

        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        textView.textSize = FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // With no dropdown layout, position 0 becomes an empty View with no text, so the
            // placeholder shows as a blank row in the open list.
            return if (nothingSelectedDropdownLayout == -1) View(context) else getNothingSelectedDropdownView(parent)
        }
        val view = adapter.getDropDownView(position - EXTRA, null, parent)
        val textView: TextView = view.findViewById(android.R.id.text1)

        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        // Both sides get 10 dp, converted to pixels by dp2px.
        textView.setPadding(dp2px(context.resources, HORIZONTAL_PADDING.toFloat()), view.paddingTop,
                dp2px(context.resources, HORIZONTAL_PADDING.toFloat()), view.paddingBottom)
        textView.textSize = FONT_SIZE.toFloat()

        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    override fun getCount(): Int {
        val count = adapter.count
        // Three wrapped items give a count of 4. Zero wrapped items give 0, so the placeholder is
        // hidden too.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * The placeholder has no backing item, so it returns null.
     */
    override fun getItem(position: Int): Any? {
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    override fun getItemId(position: Int): Long {
        // Position 0 gets id 0 - 1 = -1. Position 2 returns the wrapped adapter's id for position
        // 1.
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    /**
     * One shared view type is reported for both the placeholder and the wrapped rows.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEnabled(position: Int): Boolean {
        // The placeholder row cannot be picked. areAllItemsEnabled returns false to signal this.
        return position != 0;
    }

    override fun isEmpty(): Boolean {
        // Matches getCount, which is 0 exactly when the wrapped adapter is empty.
        return adapter.isEmpty
    }

    /**
     * Observers are registered on the wrapped adapter, so its notifyDataSetChanged refreshes the
     * spinner directly.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }
}
