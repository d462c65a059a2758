/*
 * Keeps a full product list plus a filtered view of it, and serves item count and items by
 * position from the filtered view only. Every change to the full list reruns filterList with the
 * last stored query. This keeps the filter in place across setData, appendData and updateProduct.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    private val productsList = mutableListOf<ProductModel>()
    /**
     * Starts out as the same list object as productsList, so every product shows until a filter
     * runs.
     */
    private var filteredProducts: List<ProductModel> = productsList
    var filterQueue: String = ""
        private set

    val isEmpty: Boolean get() = filteredProducts.isEmpty()

    /**
     * Reads the last item of the unfiltered list, so on an empty list the index is -1 and the
     * access throws.
     */
    val lastItemId: Int get() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        this.productsList.clear()
        this.productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        // Replaces the product with the same id in place. If no id matches, nothing changes and
        // the list is not refiltered.
        productsList.indexOfFirst { it.id == productModel.id }.also {
            if (it != -1) {
                productsList[it] = productModel
                filterList(filterQueue)
            }
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        this.productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun filterList(queue: String) {
        this.filterQueue = queue
        filteredProducts =
            productsList.filter {
                // Only the product name is lowercased and trimmed; the query is used as given, so
                // it must already be lowercase to match. An empty query matches every product.
                it.name.toLowerCase().trim().contains(queue)
            }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel {
        return filteredProducts[position]
    }

    override fun getItemCount() = filteredProducts.size
}
