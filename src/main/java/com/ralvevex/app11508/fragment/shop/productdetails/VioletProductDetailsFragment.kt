/*
 * Shows one product's details, with its photos as a swipeable card stack and a page indicator that
 * follows the swipes. onViewCreated sets up the stack's adapter before calling super. Once the
 * product is received, onProductReceived fills the adapter and the text views, then builds the
 * indicator's navigator from adapter.count. The card event listener passes drags, swipes and
 * reversals on to the indicator, and it restarts the stack after the last card is swiped.
 */
package com.ralvevex.app11508.fragment.shop.productdetails

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11508.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app11508.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.DrawablePagerNavigator
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import kotlinx.android.synthetic.main.fragment_product_details_violet.*

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    // Assigned in setupCardStackView; reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: VioletProductPhotoAdapter

    override val wishIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed) }
    override val wishPressedIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed) }

    // Only read through isPickerVisible(); nothing in this class changes it from false.
    private var isPickerVisible = false
    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_details_violet
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated so the adapter and card listener exist before the
        // superclass's setup runs.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // Tints the add-to-cart button's background with the menu controller's brand color.
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        stackView.setAdapter(adapter)
        stackView.setCardEventListener(cardEventListener)
    }

    fun resetStackView() {
        stackView.setAdapter(adapter)
    }

    override fun setTitle(title: String) {
        // Ignores the passed title and always shows the product's category name.
        toolbar.title = productModel.categoryName
    }

    override fun onProductReceived() {
        super.onProductReceived()
        addProductPhotos()
        setupProductDetailsText()
        categoryNameTv.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()
        initOptionsPickerCard()
        val pageIndicatorDrawable = ContextCompat.getDrawable(context!!, R.drawable.page_indicator_thumb)!!
        // mutate() lets the tint below recolor only this copy, not other users of the same
        // drawable resource.
        pageIndicatorDrawable.mutate()
        val pageIndicatorDrawableWrap = DrawableCompat.wrap(pageIndicatorDrawable)
        DrawableCompat.setTint(pageIndicatorDrawableWrap, ContextCompat.getColor(context!!, R.color.battleship_grey_text))
        val drawableNavigator = DrawablePagerNavigator(indicator.context!!, pageIndicatorDrawable)
        // The dots match the photo count and start on the card now on top of the stack.
        drawableNavigator.setItemsCount(adapter.count)
        drawableNavigator.setPosition(stackView.getTopIndex())
        indicator.navigator = drawableNavigator
        // The listener calls syncUi once, after the indicator has been laid out.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }

    private fun initOptionsPickerCard() {
        // The card shows only when the product has a dimension to choose and is in stock.
        chooseOptionsCardView setVisible (productModel.hasAnyDimension && !productModel.isOutOfStock())
        chooseOptionsCardView.setOnClickListener {
            itemPickerView.showPicker(childFragmentManager)
        }
    }

    private fun initAdditionalProductCount() {
        val similar = productModel.additionalProducts
        val recommended = productModel.productsForSet
        if (!similar.isEmptyOrNullCollection() || !recommended.isEmptyOrNullCollection()) {
            // Recommended products win when there are any. With 3 similar and 2 recommended the
            // count is 2; with 3 similar and none recommended it is 3. If both are empty, the
            // label keeps its layout text.
            val productQuantity = if (recommended.isEmptyOrNullCollection()) {
                similar.size
            } else {
                recommended.size
            }
            recomendedProductsCountTv.text = getString(R.string.PROPOSAL_COUNT, productQuantity, resources.getQuantityText(R.plurals.ITEM_ARROW, productQuantity))
        }
    }

    private fun setupProductDetailsText() {
        // A null or empty description list hides both the text and its label.
        productModel.descriptions?.takeIf { it.isNotEmpty() }?.let {
            descriptionExpandableTv.text = productModel.listFormattedDescription()
        } ?: run {
            descriptionExpandableTv setVisible false
            descriptionLabel setVisible false
        }
    }

    private fun addProductPhotos() {
        val files = productModel.files.orEmpty()
        adapter.addAll(files)
        // With one photo, swiping is off and the indicator is hidden. With zero photos, the
        // placeholder shows instead.
        stackView.setSwipeEnabled(files.size > 1)
        indicator setVisible (files.size > 1)
        productPhotoPlaceholder setVisible (files.size == 0)
    }

    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first keeps the sync from running on every later layout pass.
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {

        override fun onCardDragging(percentX: Float, percentY: Float) {
            // The larger of the two drag fractions becomes the page offset, so percentX -0.3 and
            // percentY 0.1 give 0.3.
            val normalizedScrolledOffset = Math.max(Math.abs(percentX), Math.abs(percentY))
            indicator.onPageScrolled(stackView.getTopIndex(), normalizedScrolledOffset, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val position = stackView.getTopIndex()
            val lastPosition = adapter.count - 1
            // With 3 photos, swiping the last card makes the top index 3, which is past
            // lastPosition 2, so the indicator goes back to 0 and the adapter is reattached.
            indicator.onPageSelected(if (position > lastPosition) 0 else position)
            // All cards swiped away: start the stack over from the first photo
            if (position > lastPosition) {
                resetStackView()
            }
        }

        override fun onCardReversed() {
            indicator.onPageSelected(stackView.getTopIndex())
        }

        override fun onCardMovedToOrigin() {
            indicator.onPageSelected(stackView.getTopIndex())
        }

        override fun onCardClicked(position: Int) {
            val adapterView = adapter.getView(position)
            // If getView returns null, the gallery gets a null shared view but still gets all
            // files and the clicked position.
            menuController.navigationController.goFullScreenGallery(adapterView?.findViewById(R.id.iv_photo), productModel.files, position)
        }
    }

    override fun setCurrentItem(position: Int) {

    }

    companion object {
        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        /**
         * Builds the fragment with its arguments bundle made from productId by getArgumentsBundle.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val fragment = VioletProductDetailsFragment()
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }
}
