/*
 * Stores and reads RCommentCounterModel Realm objects directly, handing add and remove to
 * RealmUtils and returning the first stored row from first.
 */
package com.ralvevex.app11508.db.repository.feed;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.feed.RCommentCounterModel;
import com.ralvevex.app11508.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RCommentCounterModel data) {
        RealmUtils.add(mRealm, data);
    }

    @Override
    public void remove(RCommentCounterModel data) {
        RealmUtils.remove(mRealm, data);
    }

    @Override
    public RCommentCounterModel first() {
        // Returns null on an empty table; the managed object becomes invalid once close is called.
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
