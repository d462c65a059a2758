package com.ralvevex.app11508.db.model.feed

import io.realm.RealmObject

/**
 * Comments count of a post, left by the comments screen for the feed to pick up.
 */
open class RCommentCounterModel : RealmObject() {
    var feedId: Int = 0
    var commentCount: Int = 0
}
