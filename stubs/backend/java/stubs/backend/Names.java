/*
 * Stand-in for the app's REST backend, which can't be had here: JSON key naming.
 *
 * The server keeps its state with the Kotlin property names of the app's models (camelCase), as
 * written in data/*.json. The app's Gson uses LOWER_CASE_WITH_UNDERSCORES, so on the way out every
 * key is turned into snake_case, except the keys a model names itself with @SerializedName (those
 * are listed in data/json-names.json: property name -> JSON name, optionally "Owner.property" for
 * one owner only). On the way in, snake_case keys are turned back into camelCase.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Names {

    /** Property name -> JSON key where a model's @SerializedName differs from snake_case. */
    private static final Map<String, String> OUT = new HashMap<>();
    /** JSON key -> property name, the reverse of OUT. */
    private static final Map<String, String> IN = new HashMap<>();

    private Names() {
    }

    static synchronized void load(JsonObject names) {
        OUT.clear();
        IN.clear();
        if (names == null) return;
        for (Map.Entry<String, JsonElement> e : names.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            OUT.put(e.getKey(), e.getValue().getAsString());
            // Only names every model agrees on are read back; an owner-specific one ("Class.prop")
            // would rename that key in every request.
            if (!e.getKey().contains(".")) IN.put(e.getValue().getAsString(), e.getKey());
        }
    }

    /** What Gson's LOWER_CASE_WITH_UNDERSCORES makes of a field name. */
    static String snake(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && sb.length() != 0) sb.append('_');
            sb.append(c);
        }
        return sb.toString().toLowerCase(java.util.Locale.ENGLISH);
    }

    static String camel(String key) {
        String mapped = IN.get(key);
        if (mapped != null) return mapped;
        if (key.indexOf('_') < 0) {
            // A PascalCase key (as in a few request bodies) reads as its camelCase property.
            return key.isEmpty() ? key : Character.toLowerCase(key.charAt(0)) + key.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                up = sb.length() > 0;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    /** The JSON the app reads: a deep copy with the keys renamed for Gson. */
    static JsonElement out(JsonElement e) {
        return out(e, null);
    }

    private static JsonElement out(JsonElement e, String owner) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x, owner));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject src = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String type = src.has("@type") ? src.get("@type").getAsString() : null;
            for (Map.Entry<String, JsonElement> en : src.entrySet()) {
                String k = en.getKey();
                if (k.startsWith("@") || k.startsWith("_")) continue; // server-side notes, not sent
                String key = null;
                if (type != null) key = OUT.get(type + "." + k);
                if (key == null) key = OUT.get(k);
                if (key == null) key = snake(k);
                o.add(key, out(en.getValue(), k));
            }
            return o;
        }
        return e;
    }

    /** A request body as the server keeps it: keys turned into camelCase property names. */
    static JsonElement in(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(in(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(camel(en.getKey()), in(en.getValue()));
            }
            return o;
        }
        return e;
    }
}
