/*
 * Keeps a per-conversation list of chat messages queued for retry in a Realm table, converting
 * between ChatMessage and its stored form. add finds or creates the row for a conversation id
 * inside one write transaction and appends the converted message. toValuesList reads that row back
 * and converts each stored message. remove deletes stored messages by their randomId through
 * RealmUtils. Every method shares the Realm opened in the constructor, so close must be the last
 * call.
 */
package com.ralvevex.app11508.db.repository.chat;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.chat.RChatMessage;
import com.ralvevex.app11508.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app11508.db.repository.OneToManyRepository;
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    /**
     * Realm instances are confined to the thread that opened them, so every method must run on the
     * constructing thread.
     */
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns null when no row has this conversation id; add and toValuesList both branch on that
     * null.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class).equalTo("conversationId", conversationId).findFirst();
    }

    @Override
    public void add(String key, ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");

        // The lookup runs after beginTransaction, so the find-or-create decision and the write
        // happen in the same transaction.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);

        if (existingTable == null) {
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.setConversationId(key);
            RChatMessage rValue = new RChatMessage().toRealmObject(mRealm, value);
            newTable.getRetryMessages().add(rValue);
            Timber.d("add, execute, retryMessages isManaged " + newTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rValue.isManaged());
            Timber.d("add, execute, add newTable " + newTable);
            // The new row is still unmanaged and must be copied in; the else branch appends
            // straight to an already managed list.
            mRealm.copyToRealmOrUpdate(newTable);
        } else {
            Timber.d("existing table " + existingTable);
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, value));
        }

        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage value) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", value.getRandomId());
    }

    @Override
    public void update(ChatMessage value) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        // An unknown key or a null list gives an empty list, never null.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        List<ChatMessage> result = new ArrayList<>();

        if (existingTable != null && existingTable.getRetryMessages() != null) {
            for (RChatMessage msg : existingTable.getRetryMessages()) {
                result.add(msg.fromRealm(msg));
            }
        }

        return result;
    }

}
