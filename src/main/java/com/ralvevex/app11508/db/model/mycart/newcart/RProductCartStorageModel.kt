package com.ralvevex.app11508.db.model.mycart.newcart

import com.ralvevex.app11508.db.model.RealmConvertAdapter
import com.ralvevex.app11508.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import io.realm.RealmObject

/**
 * The saved cart. The products are kept as one JSON text, since a product holds nested lists
 * that have no Realm models of their own.
 */
open class RProductCartStorageModel : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    private var productModelsJson: String? = null

    /**
     * Returns a new unmanaged object; the caller inserts it.
     */
    override fun toRealmObject(realm: Realm, model: ProductCartStorageModel): RProductCartStorageModel {
        val rObject = RProductCartStorageModel()
        rObject.productModelsJson = Gson().toJson(model.productModels)
        return rObject
    }

    /**
     * Null for a null argument, such as an empty table.
     */
    override fun fromRealm(rObject: RealmObject?): ProductCartStorageModel? {
        val json = (rObject as? RProductCartStorageModel)?.productModelsJson ?: return null
        val type = object : TypeToken<ArrayList<ProductModel>>() {}.type
        return ProductCartStorageModel().apply {
            productModels = Gson().fromJson(json, type) ?: arrayListOf()
        }
    }
}
