/*
 * Persists FeedModel values as RFeedModel rows through RealmUtils, deletes them by id and converts
 * the first stored row back into a FeedModel. Every call shares the Realm opened at construction
 * until close.
 */
package com.ralvevex.app11508.db.repository.feed;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.feed.RFeedModel;
import com.ralvevex.app11508.db.repository.Repository;
import com.ralvevex.app11508.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel data) {
        RealmUtils.add(mRealm, data, new RFeedModel());
    }

    @Override
    public void remove(FeedModel data) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", data.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
