/*
 * Shows one purchased product line in a purchase's details: its image, name, formatted price and
 * quantity.
 */
package com.ralvevex.app11508.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        // Unlike the staff row, the placeholder comes from menuController.mainTemplate rather than
        // a fixed drawable.
        menuController.imageDownloader.downloadArtyGeekImage(ingredientImage, model.imageName, menuController.mainTemplate.getPlaceholderImage())
        ingredientTitle.text = model.name
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount is passed as the format argument of Q_TY_WITH_NUMBER. For example, an amount
        // of 3 fills the string's placeholder with 3.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
