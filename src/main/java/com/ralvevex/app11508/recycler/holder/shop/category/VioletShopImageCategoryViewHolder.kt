/*
 * Category row with an image that supplies ic_blueberry_placeholder as its placeholder; binding
 * and clicks come from BaseShopImageCategoryViewHolder.
 */
package com.ralvevex.app11508.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(itemView: View,
        menuController: MenuController): BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
