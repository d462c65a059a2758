/*
 * Lays out a product's option values in a grid RecyclerView, sizing text cells by measuring them
 * in an off-screen TextView and copying the adapter's selection into the product model. The layout
 * manager and adapter are installed only in a pre-draw callback, once the RecyclerView has a
 * width, and the span count and span sizes come from that width. Callers read the selection and
 * whether any option is still unselected through the adapter.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app11508.model.shop.productdetails.OptionsTable
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.util.extension.android.doOnPreDraw

import kotlin.math.floor
import kotlin.math.min

class OptionsController constructor(
    private val productModel: BaseProductModel,
    private val productOptionsRv: RecyclerView,
    menuController: MenuController
) {

    /**
     * The cast succeeds only after the pre-draw callback has installed the GridLayoutManager.
     */
    private val maxSpanCount: Int
        get() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    private val spanWidth: Float
        get() = productOptionsRv.width * 1f / maxSpanCount

    /**
     * On each full data change, copies the adapter's selected dimension into the product model.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    private val productOptionsAdapter: ProductOptionsAdapter =
        ProductOptionsAdapter(OptionsTable(productModel.dimensions!!), menuController).apply {
            registerAdapterDataObserver(pickedDimensionObserver)
        }

    /**
     * Not added to the layout here; it serves only as a measuring view whose text is replaced
     * before each measurement.
     */
    private val dummyTextItem: TextView = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    init {
        productOptionsRv.doOnPreDraw(action = {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        })
    }

    fun getSelectedDimension() : Dimension? = productOptionsAdapter.selectedDimension

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        val minWidth = itemWidth
        // For example, a 1080px wide list with a 200px measured item gives 5 spans.
        val spanCount = view.width / minWidth
        productOptionsAdapter.maxSpanCount = spanCount
        val lookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = productOptionsAdapter.getItemViewType(position)
                // Span size depends on the adapter's view type
                return when (type) {
                    0 -> maxSpanCount
                    1 -> calculateSpanSizeForText(position)
                    2 -> 1
                    else -> throw IllegalStateException("Unexpected item type=$type")
                }
            }
        }
        val manager = GridLayoutManager(view.context, spanCount)
        manager.spanSizeLookup = lookup
        return manager
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        val textView = dummyTextItem
        val text = productOptionsAdapter.getItem(position)?.value
        textView.text = text
        val minWidth = itemWidth
        // With spanWidth 216 and a measured width of 300, floor(1.39) + 1 = 2 spans; the result is
        // capped at the full row.
        val optionSpanSize = floor(minWidth.toDouble() / spanWidth).toInt() + 1
        return min(optionSpanSize,
            maxSpanCount)
    }

    private val itemWidth: Int
        get() {
            dummyTextItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The dummy view's layout params must carry margins, otherwise this cast throws.
            val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
            val margin = params.leftMargin + params.rightMargin
            return dummyTextItem.measuredWidth + margin
        }
}
