/*
 * Holds the saved shopping cart as a single replaceable Realm record. add first removes the first
 * stored RProductCartStorageModel, then converts and inserts the new model in its own transaction.
 * first converts the first stored record back into a ProductCartStorageModel.
 */
package com.ralvevex.app11508.db.repository.mycart;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app11508.db.repository.Repository;
import com.ralvevex.app11508.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel data) {
        // Order matters: both steps work on the first row found, so inserting first could make the
        // removal delete the new cart.
        removeOldCartStorage();
        insertNewCartStorage(data);
    }

    private void insertNewCartStorage(ProductCartStorageModel newModel) {
        mRealm.beginTransaction();
        RProductCartStorageModel newStorage = new RProductCartStorageModel().toRealmObject(mRealm, newModel);
        // insert writes the object without returning a managed copy, which this method never
        // needs.
        mRealm.insert(newStorage);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RProductCartStorageModel oldModel = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, oldModel);
    }

    @Override
    public void remove(ProductCartStorageModel data) {

    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
