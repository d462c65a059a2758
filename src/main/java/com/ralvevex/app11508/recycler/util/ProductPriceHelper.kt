/*
 * Fills the price TextViews of product list items and product detail screens. The public entry
 * points decide which Priceable supplies the numbers: a picked dimension, the first dimension, the
 * cheapest dimension, or the product itself. They then pass it to updatePrice or
 * updateDiscountPrice, which write formatted strings to the views. When the price is hidden, only
 * priceView is hidden and the other views are not touched. The detail screen takes its currency
 * from getValidCurrency, which falls back to the first configured currency when the selected one
 * is not available.
 */
package com.ralvevex.app11508.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.Priceable
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.Discountable
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency,
                          startFromLabel: TextView?, priceView: TextView, oldPriceView: TextView?) {
    // This is computed before the branch because two branches use it: the dimension branch drives
    // the "start from" label with it, and the discount branch can only hide that label.
    val areAllDimensionPricesEqual = model.isDimensionPriceSame(currency.id)

    when {
        isPriceHidden -> priceView.setVisible(false)
        model.hasAnyDimension -> {
            if (startFromLabel != null) {
                // The label shows only when dimension prices differ. For example, dimensions
                // priced 10 and 15 show it, while two dimensions at 10 hide it.
                startFromLabel.setVisible(!areAllDimensionPricesEqual)
            }

            // A picked dimension wins. Otherwise the first listed one is used, so the result is
            // null only when the dimensions list itself is null.
            val selectedDimension: Dimension? = model.pickedDimension ?: model.dimensions?.first()

            if (selectedDimension != null) {
                if (selectedDimension.isDiscount) {
                    // The same dimension serves as both Priceable and Discountable, so the
                    // struck-through view gets its regular price and priceView gets its discounted
                    // price.
                    updateDiscountPrice(oldPriceView, priceView, currency, selectedDimension, selectedDimension)
                } else {
                    updatePrice(oldPriceView, priceView, currency, selectedDimension)
                }
            } else {
                // This is reached only with no picked dimension and a null dimensions list. It
                // falls back to the cheapest dimension in this currency.
                val lowest = model.lowestPriceDimension(currency.id)
                updatePrice(oldPriceView, priceView, currency, lowest!!)
            }
        }
        model.isDiscount -> {
            // The label is only ever hidden here, never shown, so when prices differ it keeps
            // whatever visibility it had.
            if (areAllDimensionPricesEqual && startFromLabel != null) {
                startFromLabel.setVisible(false)
            }
            updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        }
        else -> updatePrice(oldPriceView, priceView, currency, model)
    }
}

/**
 * This is the detail-screen variant. The caller chooses the dimension, and there is no "start
 * from" label.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel,
                                    menuController: MenuController, dimension: Dimension?,
                                    priceView: TextView, oldPriceView: TextView?) {
    val currency = getValidCurrency(menuController)

    when {
        isPriceHidden -> priceView.setVisible(false)
        // A dimension's price is used only when the product has dimensions and one was passed.
        // Otherwise the product-level price applies.
        model.hasAnyDimension && dimension != null -> {
            if (dimension.isDiscount) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        }
        model.isDiscount -> updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        else -> updatePrice(oldPriceView, priceView, currency, model)
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController,
                                    priceView: TextView, oldPriceView: TextView) {
    // Passing a null dimension forces the product-level price branches.
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

private fun updatePrice(oldPriceView: TextView?, priceView: TextView,
                        currency: Currency, priceable: Priceable) {
    // With no discount there is no old price, so the strike-through view is hidden.
    oldPriceView?.setVisible(false)
    priceView.text = currency.formatPrice(priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency,
                                priceable: Priceable, discountable: Discountable) {
    oldPriceView?.apply {
        setVisible(true)
        // OR adds the strike-through flag while keeping any other paint flags already set.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = currency.formatPrice(priceable.price(currency.id))
    }
    // The main view shows the discounted price, while the old view above shows the regular price.
    priceView.text = currency.formatPrice(discountable.discountedPrice(currency.id))
}

fun getValidCurrency(menuController: MenuController): Currency {
    val selectedCurrency = menuController.currency
    val currencies = menuController.appConfigStorage.availableCurrencies

    // For example, if the selected currency id is missing from availableCurrencies, the first
    // available currency is returned instead.
    return if (currencies.none { currency -> currency.id == selectedCurrency.id })
        currencies.first()
    else
        selectedCurrency
}

/**
 * The same choice of currency, called on the menu controller.
 */
@JvmName("getValidCurrencyOf")
fun MenuController.getValidCurrency(): Currency = getValidCurrency(this)
