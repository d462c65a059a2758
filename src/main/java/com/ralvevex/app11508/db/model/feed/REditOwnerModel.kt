package com.ralvevex.app11508.db.model.feed

import io.realm.RealmObject

/**
 * New name and pictures of a user who edited the profile; null fields did not change. The feed
 * applies them to that user's posts.
 */
open class REditOwnerModel(
    var id: Int = 0,
    var name: String? = null,
    var imageName: String? = null,
    var coverImage: String? = null
) : RealmObject()
