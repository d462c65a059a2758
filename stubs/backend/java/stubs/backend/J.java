/*
 * Stand-in for the app's REST backend, which can't be had here: small helpers over Gson's JSON tree.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class J {

    /** LocalDateTime as the app's Gson adapters read and write it. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private J() {
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static long num(JsonObject o, String k, long def) {
        if (!has(o, k)) return def;
        JsonElement e = o.get(k);
        try {
            return e.getAsJsonPrimitive().isNumber() ? (long) e.getAsDouble() : Long.parseLong(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static int integer(JsonObject o, String k, int def) {
        return (int) num(o, k, def);
    }

    static Integer intOrNull(JsonObject o, String k) {
        return has(o, k) ? Integer.valueOf((int) num(o, k, 0)) : null;
    }

    static double dbl(JsonObject o, String k, double def) {
        if (!has(o, k)) return def;
        try {
            return o.get(k).getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static String str(JsonObject o, String k) {
        if (!has(o, k)) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        if (!has(o, k)) return false;
        JsonElement e = o.get(k);
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString());
    }

    static JsonObject obj(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (has(o, k) && o.get(k).isJsonArray()) return o.getAsJsonArray(k);
        JsonArray a = new JsonArray();
        if (o != null) o.add(k, a);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<Long> nums(JsonArray a) {
        List<Long> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsLong());
        return out;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.add(k, new JsonPrimitive(v.toString()));
    }

    static String date(LocalDateTime t) {
        return t.withNano(0).format(DATE_TIME);
    }

    static String now() {
        return date(LocalDateTime.now());
    }

    static LocalDateTime parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            if (s.matches("-?\\d+")) {
                return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(s)), java.time.ZoneId.systemDefault());
            }
            String t = s.replace(' ', 'T');
            if (t.endsWith("Z")) t = t.substring(0, t.length() - 1);
            int dot = t.indexOf('.');
            if (dot > 0) t = t.substring(0, dot);
            int plus = t.indexOf('+', 10);
            if (plus > 0) t = t.substring(0, plus);
            if (t.length() == 10) t = t + "T00:00:00";
            if (t.length() == 16) t = t + ":00";
            return LocalDateTime.parse(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long millis(LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
