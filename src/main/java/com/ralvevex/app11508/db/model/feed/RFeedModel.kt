package com.ralvevex.app11508.db.model.feed

import com.google.gson.Gson
import com.ralvevex.app11508.db.model.RealmConvertAdapter
import com.ralvevex.app11508.model.feed.FeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * A post just written, kept until the feed shows it. The post itself is stored as JSON.
 */
open class RFeedModel : RealmObject(), RealmConvertAdapter<FeedModel> {

    var id: Int = 0
    var json: String? = null

    /**
     * Creates a managed row, so the caller must be inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, model: FeedModel?): RealmObject? {
        model ?: return null
        val rObject = realm.createObject(RFeedModel::class.java)
        rObject.id = model.id
        rObject.json = Gson().toJson(model)
        return rObject
    }

    override fun fromRealm(rObject: RealmObject?): FeedModel? =
        (rObject as? RFeedModel)?.json?.let { Gson().fromJson(it, FeedModel::class.java) }
}
