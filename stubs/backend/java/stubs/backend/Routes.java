/*
 * Stand-in for the app's REST backend, which can't be had here: what the route groups share
 * (state, paging, lenient reading of request bodies, user views).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

abstract class Routes {

    /** Items per page where a request names no count. */
    static final int PAGE_SIZE = 10;

    final BackendServer server;
    final Store store;

    Routes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    abstract void register(Router r);

    /**
     * One page of a PaginationResponse (properties data and isLast): the items after the one whose
     * id is lastId (from the start when null), in the given order.
     */
    static JsonObject page(List<JsonObject> items, Integer lastId, Integer count) {
        return page(items, lastId, count, "id");
    }

    /** As above, where the items' cursor property is idKey (e.g. "wishId"). */
    static JsonObject page(List<JsonObject> items, Object lastId, Integer count, String idKey) {
        int n = count == null || count <= 0 ? PAGE_SIZE : count;
        int start = 0;
        if (lastId != null) {
            start = items.size();
            boolean found = false;
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(lastId).equals(J.str(items.get(i), idKey))) {
                    start = i + 1;
                    found = true;
                    break;
                }
            }
            boolean ascending = true, descending = true;
            for (int i = 1; i < items.size(); i++) {
                long a = J.num(items.get(i - 1), idKey, 0), b = J.num(items.get(i), idKey, 0);
                ascending &= a < b;
                descending &= a > b;
            }
            if (!found && lastId instanceof Number && (ascending || descending)) {
                // The cursor item is gone (deleted): go on from where it stood in id order.
                long last = ((Number) lastId).longValue();
                for (int i = 0; i < items.size(); i++) {
                    long id = J.num(items.get(i), idKey, 0);
                    if (descending ? id < last : id > last) {
                        start = i;
                        break;
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        int end = Math.min(items.size(), start + n);
        for (int i = start; i < end; i++) data.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("isLast", end >= items.size());
        return o;
    }

    /** The first of several property names a request model may use, as a JSON element. */
    static JsonElement first(JsonObject o, String... names) {
        for (String n : names) if (J.has(o, n)) return o.get(n);
        return null;
    }

    static Integer firstInt(JsonObject o, String... names) {
        JsonElement e = first(o, names);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            try {
                return Integer.valueOf(e.getAsString().trim());
            } catch (RuntimeException ex2) {
                return null;
            }
        }
    }

    static String firstStr(JsonObject o, String... names) {
        JsonElement e = first(o, names);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int requireInt(JsonObject o, String... names) {
        Integer v = firstInt(o, names);
        if (v == null) throw ApiError.bad(names[0] + " is required");
        return v;
    }

    static JsonObject need(JsonObject o, String what) {
        if (o == null) throw ApiError.notFound(what);
        return o;
    }

    static int uid(Call c) {
        return c.user == null ? -1 : (int) J.num(c.user, "id", -1);
    }

    static String fullName(JsonObject u) {
        String f = J.str(u, "firstName");
        String l = J.str(u, "lastName");
        String s = ((f == null ? "" : f) + " " + (l == null ? "" : l)).trim();
        return s.isEmpty() ? J.str(u, "email") : s;
    }

    static boolean containsNum(JsonArray a, long v) {
        if (a == null) return false;
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsLong() == v) return true;
        return false;
    }

    static void removeNum(JsonArray a, long v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).isJsonPrimitive() && a.get(i).getAsLong() == v) a.remove(i);
    }
}
