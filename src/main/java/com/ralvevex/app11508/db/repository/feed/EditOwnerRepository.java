/*
 * Stores REditOwnerModel Realm objects as they are, deletes them by id and returns the first
 * stored row, or null when there is none.
 */
package com.ralvevex.app11508.db.repository.feed;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.feed.REditOwnerModel;
import com.ralvevex.app11508.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel data) {
        RealmUtils.add(mRealm, data);
    }

    @Override
    public void remove(REditOwnerModel data) {
        // Only the id is passed on, so the deletion is keyed on the id field.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", data.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }

}
