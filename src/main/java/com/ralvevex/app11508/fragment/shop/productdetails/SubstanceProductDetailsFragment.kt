/*
 * Shows product details in the substance style on top of BaseProductDetailsFragment. onViewCreated
 * styles the toolbar, add-to-cart button, details container and discount badge from the menu
 * controller's brand gradient and color, then wires the click handlers. When onProductReceived
 * runs, photos are laid out as a collage for several files, or as one photo or a placeholder
 * otherwise. The dimension row and description container are then hidden as the product data
 * requires. Title and current-item setters do nothing, and newInstance builds the arguments from a
 * product id.
 */
package com.ralvevex.app11508.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.settings.brandgradient.colors
import com.ralvevex.app11508.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.collage.SubstanceCollageView
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    private var pickerVisible = false

    override fun isPickerVisible(): Boolean { return pickerVisible }

    /**
     * Resolved on first access and cached afterwards; the fragment must be attached then, since
     * context is force-unwrapped.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val menuController = menuController
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.getBrandGradient())
        // The stroke takes the first color of the brand gradient, so the gradient needs at least
        // one color.
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).colorizeBackgroundStroke(menuController.getBrandGradient().colors()[0])
        // The title is cleared on both the substance layout and the toolbar, and setTitle below is
        // empty, so no title is shown.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitleDisable()
        requireView().findViewById<Toolbar>(R.id.toolbar).title = null
        discountBadgeTv.setBackgroundColor(menuController.getBrandColor())
        initClickListener()
    }

    private fun initClickListener() {
        requireView().findViewById<CardView>(R.id.productPhotoCv).setOnClickListener { onPhotoClicked() }
        requireView().findViewById<TextView>(R.id.optionsLabel).setOnClickListener { onPickerClicked() }
        requireView().findViewById<ImageView>(R.id.filterImageIv).setOnClickListener { onPickerClicked() }
        // Descriptions are force-unwrapped here; onProductReceived shows this container only when
        // descriptions are non-empty and the product is in stock.
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
    }

    private fun onPhotoClicked() {
        productModel.files?.let {
            // Only a non-empty file list opens the full-screen gallery, starting at index 0 with
            // the product photo view passed along.
            if (it.isNotEmpty()) {
                menuController.navigationController
                    .goFullScreenGallery(
                        requireView().findViewById(R.id.productPhotoIv),
                        it,
                        0)
            }
        }
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        // The picked-dimension row is hidden when the product has no dimension or is out of stock,
        // and it is never shown again here.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
            requireView().findViewById<LinearLayout>(R.id.dimensionPickedContainer).setVisible(false)
        }
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer)
            .setVisible(productModel.descriptions?.isNotEmpty() == true && !isOutOfStock)
    }

    private fun initProductPhotos() {
        // Null files are treated as an empty list, which leads to the placeholder.
        val attachments = ToServerAttachmentConverter().convert(productModel.files.orEmpty() as List<GeekFile>)
        // Several attachments go to the collage; otherwise a single photo or the placeholder is shown
        attachments.takeIf { it.size > 1 }?.let { attachments ->
            val collageView = requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView)
            collageView.setMenuController(menuController)
            collageView.setAttachments(attachments)
            return
        }
        requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible(false)
        requireView().findViewById<CardView>(R.id.productPhotoCv).setVisible(true)
        // With exactly one attachment, its file name is downloaded into the photo view, with the
        // substance placeholder handed to the downloader.
        if (attachments.isNotEmpty()) {
            menuController.imageDownloader
                .downloadArtyGeekImage(requireView().findViewById<ImageView>(R.id.productPhotoIv),
                    attachments.first().fileName,
                    R.drawable.ic_substance_placeholder)
        } else {
            requireView().findViewById<ImageView>(R.id.productPhotoIv).apply {
                // With no attachments, the placeholder drawable is set directly and fitted to
                // center.
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
            }
        }
    }

    /**
     * Left empty, so titles passed in are ignored on this screen.
     */
    override fun setTitle(title: String) {}

    override fun setCurrentItem(position: Int) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_details_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    companion object {
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val fragment = SubstanceProductDetailsFragment()
            // The product id goes into the arguments bundle built by the base class, so it is kept
            // when Android re-creates the fragment.
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }
}
