package com.ralvevex.app11508.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One row per conversation, holding the messages of that conversation that failed to send.
 */
open class RChatRetryMessageTable : RealmObject() {

    @PrimaryKey
    var conversationId: String? = null

    var retryMessages: RealmList<RChatMessage> = RealmList()
}
