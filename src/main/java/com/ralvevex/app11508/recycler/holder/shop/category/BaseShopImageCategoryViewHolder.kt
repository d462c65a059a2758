/*
 * Adds a preview image to the base category row. After the base bind sets the name, the image
 * named by the category is loaded into the ImageView, with the placeholder that each subclass
 * supplies.
 */
package com.ralvevex.app11508.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View,
        menuController: MenuController) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader
                .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName,
                        placeholderDrawable, categoryPreviewImage)
    }

    /**
     * Drawable resource id shown as the placeholder while the category image loads.
     */
    @get:DrawableRes
    abstract val placeholderDrawable: Int
}
