/*
 * Blueberry-style product details screen built on the base product details fragment. Setup runs in
 * two stages: onViewCreated styles the toolbar, picker title and cart button and wires click
 * listeners, and onProductReceived later fills the ingredients row, the photo pager and the
 * description row from productModel. The wish-list icons are supplied to the base class, the
 * pressed one tinted with the brand color.
 */
package com.ralvevex.app11508.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.adapter.PhotosAdapter
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.preventMultipleClick
import kotlinx.android.synthetic.main.fragment_product_details_blueberry.*
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_product_details_blueberry

    override fun getMenuLayoutId(): Int =
        R.menu.menu_blueberry_cart

    override fun isPickerVisible() = true

    /**
     * A fresh drawable is fetched and tinted with the brand color on every read, whereas wishIcon
     * below is loaded once and cached.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)?.apply {
            colorizeDrawable(menuController.brandColor)
        }

    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }

    override fun setCurrentItem(position: Int) {
        productsViewPager.currentItem = position
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initIngredients()
        initProductPhotosViewPager()
        // The == true check hides the row for null descriptions as well as an empty list; the
        // click listener set in onViewCreated relies on this when it unwraps descriptions with !!.
        productDetailsContainer.setVisible(productModel.descriptions?.isNotEmpty() == true)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))
        itemPickerView.setTitle(R.string.CHOOSE_CHARACTERISTIC)
        itemPickerView.setTitleVisibility(true)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
        productDetailsContainer.setOnClickListener { menuController.navigationController.goAboutProduct(productModel.descriptions!!) }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
        ingredientsContainer.setOnClickListener { onGoToIngredientsClicked() }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val filesUrl = productModel.files
        // isNullOrEmpty() == false holds only for a non-null, non-empty list; with no files the
        // flipper keeps its current child and no adapter is set.
        if (filesUrl.isNullOrEmpty() == false) {
            photoViewFlipper.showNext()
            val adapter = PhotosAdapter(productsViewPager, filesUrl!!, this, menuController)
            productsViewPager.currentItem = 0
            productsViewPager.adapter = adapter

            // The indicator is shown only for two or more photos, e.g. one file hides it and three
            // show it; registering its observer keeps it in step with adapter changes.
            indicatorProduct.setVisible(filesUrl.size > 1)
            indicatorProduct.setViewPager(productsViewPager)
            adapter.showPlayButtonAnimation()
            adapter.registerDataSetObserver(indicatorProduct.dataSetObserver)
        }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        preventMultipleClick(ingredientsContainer)
        goToIngredients()
    }

    private fun initIngredients() {
        // Shown only when the product has components and is not out of stock.
        ingredientsContainer.setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }

    companion object {

        val TAG = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int) = BlueberryProductDetailsFragment().apply {
            arguments = getArgumentsBundle(productId)
        }
    }
}
