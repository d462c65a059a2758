package com.ralvevex.app11508.model.shop.productdetails

import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

/**
 * The cart as it is saved between runs.
 */
class ProductCartStorageModel {

    var productModels: ArrayList<ProductModel> = arrayListOf()
}
