/*
 * Keeps the ids of conversations with unread messages as a string set in shared preferences. The
 * counter is the size of that set, so marking the same conversation twice counts it only once.
 */
package com.ralvevex.app11508.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The chats with unread messages; the menu's chat badge shows how many there are.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app11508::UNREAD_CHATS_PREF";

    private final SharedPreferences sharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private Set<String> unreadChats() {
        // The set returned by getStringSet must not be modified. The code therefore copies it,
        // edits the copy, and writes the whole copy back.
        return new HashSet<>(sharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void increaseCounter(String conversationId) {
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        chats.remove(conversationId);
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    public void clearUnreadCounter() {
        sharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }
}
