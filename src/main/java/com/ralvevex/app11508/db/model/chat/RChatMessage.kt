/*
 * Converts a ChatMessage to a Realm row and back. Plain fields are copied across as they are, and
 * the owner is flattened into the owner columns. Enum columns are rebuilt with their fromValue
 * functions, and the JSON columns go through one shared Gson instance. Nullable model fields map
 * to nullable columns, so their absence survives the round trip.
 */
package com.ralvevex.app11508.db.model.chat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvevex.app11508.db.model.RealmConvertAdapter
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.chat.Member
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatmember.ChatMember
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat message waiting to be sent again. Enums are kept as their values; location, attachments
 * and members are kept as JSON.
 */
open class RChatMessage : RealmObject(), RealmConvertAdapter<ChatMessage> {

    private var id: Int = 0
    private var createdOn: Long = 0
    private var isOwn: Boolean = false
    /**
     * Nullable, unlike the other enum columns, so a message without a status reads back as null
     * rather than as some default status.
     */
    private var status: Int? = null
    private var ownerId: Int = 0
    private var ownerMemberType: Int = 0
    private var ownerFirstName: String? = null
    private var ownerLastName: String? = null
    private var ownerImageName: String? = null
    private var messageType: Int = 0
    private var conversationId: String? = null
    private var randomId: String? = null
    private var body: String? = null
    /**
     * JSON text, or null when the model had no location. The three JSON columns stay null when
     * read back if they were null.
     */
    private var location: String? = null
    private var attachments: String? = null
    private var members: String? = null

    /**
     * Creates a managed object, so the caller must already be inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, model: ChatMessage): RChatMessage {
        val rObject = realm.createObject(RChatMessage::class.java)
        rObject.id = model.id
        rObject.createdOn = model.createdOn
        rObject.isOwn = model.isOwn
        rObject.status = model.status?.statusValue
        rObject.ownerId = model.owner.id
        // Stores the enum's value, which fromRealm turns back through MemberType.fromValue. The
        // two mappings must agree for the owner type to survive the round trip.
        rObject.ownerMemberType = model.owner.memberType.value
        rObject.ownerFirstName = model.owner.firstName
        rObject.ownerLastName = model.owner.lastName
        rObject.ownerImageName = model.owner.imageName
        rObject.messageType = model.messageType.value
        rObject.conversationId = model.conversationId
        rObject.randomId = model.randomId
        rObject.body = model.body
        rObject.location = model.location?.let { GSON.toJson(it) }
        rObject.attachments = model.attachments?.let { GSON.toJson(it) }
        rObject.members = model.members?.let { GSON.toJson(it) }
        return rObject
    }

    /**
     * Any argument that is not an RChatMessage, including null, gives null. The list columns need
     * TypeToken types because a plain class literal cannot carry the List element type to Gson.
     */
    override fun fromRealm(rObject: RealmObject?): ChatMessage? = (rObject as? RChatMessage)?.let {
        ChatMessage(it.id, it.createdOn, it.isOwn, it.status?.let { value -> MessageStatus.fromValue(value) },
                ChatMember(it.ownerId, MemberType.fromValue(it.ownerMemberType), it.ownerFirstName,
                        it.ownerLastName, it.ownerImageName),
                MessageType.fromValue(it.messageType), it.conversationId, it.randomId, it.body,
                it.location?.let { json -> GSON.fromJson(json, Location::class.java) },
                it.attachments?.let { json -> GSON.fromJson<List<ServerAttachment>>(json, object : TypeToken<List<ServerAttachment>>() {}.type) },
                it.members?.let { json -> GSON.fromJson<List<Member>>(json, object : TypeToken<List<Member>>() {}.type) })
    }

    companion object {
        /**
         * Gson instances are thread-safe, so this one instance serves every conversion in both
         * directions.
         */
        private val GSON = Gson()
    }
}
