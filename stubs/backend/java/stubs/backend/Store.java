/*
 * Stand-in for the app's REST backend, which can't be had here: the server's state.
 *
 * Every *.json file in the data folder is read at start; each top-level key names one collection
 * (a JSON array of records) or one document (a JSON object, e.g. the app config). The records keep
 * the Kotlin property names of the app's models. All changes stay in memory for the life of the
 * server. One lock guards everything: handlers run inside Store.lock.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    final Object lock = new Object();
    final File dataDir;
    private final JsonObject root = new JsonObject();
    private final Map<String, Integer> nextIds = new HashMap<>();

    Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IOException("no seed files (*.json) in " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (f.getName().equals("json-names.json")) {
                Names.load(e.getAsJsonObject());
                continue;
            }
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().startsWith("_")) continue; // comments
                root.add(en.getKey(), resolveTimes(en.getValue()));
            }
        }
    }

    private static final java.util.regex.Pattern TIME =
            java.util.regex.Pattern.compile("(ms:)?now((?:[+-]\\d+[dhm])*)(?:@(\\d\\d:\\d\\d))?");

    /**
     * Seed times relative to the start of the server, so the data never goes stale:
     * "now+3d@18:00" becomes that local date-time (yyyy-MM-ddTHH:mm:ss), "ms:now-2h" that time in
     * epoch milliseconds.
     */
    static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveTimes(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveTimes(en.getValue()));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            java.util.regex.Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                java.time.LocalDateTime t = java.time.LocalDateTime.now().withNano(0);
                java.util.regex.Matcher step = java.util.regex.Pattern.compile("([+-]\\d+)([dhm])").matcher(m.group(2));
                while (step.find()) {
                    long n = Long.parseLong(step.group(1));
                    t = step.group(2).equals("d") ? t.plusDays(n) : step.group(2).equals("h") ? t.plusHours(n) : t.plusMinutes(n);
                }
                if (m.group(3) != null) t = t.toLocalDate().atTime(java.time.LocalTime.parse(m.group(3)));
                return m.group(1) != null ? new com.google.gson.JsonPrimitive(J.millis(t)) : new com.google.gson.JsonPrimitive(J.date(t));
            }
        }
        return e;
    }

    /** The data folder: system property backend.data, else stubs/backend/data under the working dir. */
    static File findDataDir() {
        String p = System.getProperty("backend.data");
        if (p != null) return new File(p);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/data");
            if (f.isDirectory()) return f;
            f = new File(d, "main/stubs/backend/data");
            if (f.isDirectory()) return f;
        }
        return new File(dir, "stubs/backend/data");
    }

    JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject doc(String name) {
        JsonElement e = root.get(name);
        if (e == null) {
            e = new JsonObject();
            root.add(name, e);
        }
        return e.getAsJsonObject();
    }

    JsonObject byId(String name, long id) {
        return find(name, o -> J.num(o, "id", Long.MIN_VALUE) == id);
    }

    JsonObject find(String name, Predicate<JsonObject> p) {
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> all(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && (p == null || p.test(e.getAsJsonObject()))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    boolean remove(String name, Predicate<JsonObject> p) {
        JsonArray a = list(name);
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** A new id for a collection: one more than the highest id in it (or seen before). */
    int nextId(String name) {
        int max = nextIds.getOrDefault(name, 0);
        for (JsonElement e : list(name)) {
            if (e.isJsonObject()) max = Math.max(max, (int) J.num(e.getAsJsonObject(), "id", 0));
        }
        nextIds.put(name, max + 1);
        return max + 1;
    }

    /** Adds a record with a new id. */
    JsonObject insert(String name, JsonObject o) {
        o.addProperty("id", nextId(name));
        list(name).add(o);
        return o;
    }
}
