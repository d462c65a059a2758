package com.ralvevex.app11508.db.model.feed

import com.google.gson.Gson
import com.ralvevex.app11508.db.model.RealmConvertAdapter
import com.ralvevex.app11508.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * A post just edited, kept until the feed shows the change. The edit is stored as JSON.
 */
open class REditFeedModel : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    var id: Int = 0
    var json: String? = null

    /**
     * Creates a managed row, so the caller must be inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, model: EditFeedModel?): RealmObject? {
        model ?: return null
        val rObject = realm.createObject(REditFeedModel::class.java)
        rObject.id = model.id
        rObject.json = Gson().toJson(model)
        return rObject
    }

    override fun fromRealm(rObject: RealmObject?): EditFeedModel? =
        (rObject as? REditFeedModel)?.json?.let { Gson().fromJson(it, EditFeedModel::class.java) }
}
