/*
 * Base for feed rows that show a product. init finds the photo, name, price and buy views and
 * makes this view the click listener for the photo and the buy button. bindModel fills them from
 * the model's product part. The subclass styles the buy button and supplies the placeholder image.
 * A tap on either view opens product details unless the product is deleted.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.recycler.util.getValidCurrency
import com.ralvevex.app11508.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)

        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBuyButton(buyProductButton)

        // Currency and the hide-prices setting are read from the menu controller on every bind, so
        // a changed setting shows on the next bind.
        val validCurrency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        val productModel = model.productModel!!
        // Only the plain price text is updated. No start-from label or old-price view is passed.
        showListProductPrices(
            isPricesHidden,
            productModel,
            validCurrency,
            startFromLabel = null,
            priceView = productPrice,
            oldPriceView = null
        )
        productName.text = productModel.name

        // With no files, the empty name is still passed to the downloader. The same empty name
        // selects FIT_CENTER below.
        val imageName = productModel.files.firstOrNull()?.imageName ?: ""
        menuController.imageDownloader.downloadArtyGeekImage(
            photoView,
            imageName,
            placeholderId
        )

        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // for deleted products.
        buyProductButton.visibility = if (productModel.isDeleted) View.INVISIBLE
        else View.VISIBLE
        photoView.scaleType = if (imageName.isEmpty()) ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo,
            R.id.product_buy -> if (!feedModel.productModel?.isDeleted!!) {
                menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
            }
        }
    }

    protected abstract fun initBuyButton(buyButton: TextView)

    protected abstract val placeholderId: Int
}
