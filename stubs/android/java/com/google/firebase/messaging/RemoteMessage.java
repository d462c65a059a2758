// Stand-in for Firebase Messaging's RemoteMessage: the sender and the data map of a push, built
// by whoever delivers it (from a Bundle of string extras, or a map).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /** The "from" entry becomes the sender; every other string entry goes into the data map. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && !"from".equals(key)) {
                map.put(key, value.toString());
            }
        }
        this.from = bundle.getString("from");
        this.data = map;
    }

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = new HashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
