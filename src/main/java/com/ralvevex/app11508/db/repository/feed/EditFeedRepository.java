/*
 * Persists EditFeedModel values as REditFeedModel rows through RealmUtils, deletes them by id and
 * reads the first row back as EditFeedModel. Every call shares the Realm opened at construction
 * until close.
 */
package com.ralvevex.app11508.db.repository.feed;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.feed.REditFeedModel;
import com.ralvevex.app11508.db.repository.Repository;
import com.ralvevex.app11508.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel data) {
        RealmUtils.add(mRealm, data, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel data) {
        // Only the model's id is passed on, so the deletion is keyed on the id field.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", data.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }

}
