/*
 * Stand-in for the app's REST backend, which can't be had here: maps "VERB path/{var}" patterns,
 * written as in the app's Retrofit interfaces, to handlers. Literal segments match without regard
 * to case (as the original ASP.NET server did); the route with the most literal segments wins.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;

final class Router {

    /** Who may call a route. */
    enum Access {
        /** Anyone; a valid token still names the user (likes, wishes...), a bad one is ignored. */
        PUBLIC,
        /** A valid access token is required (401 otherwise). */
        USER
    }

    interface Handler {
        /**
         * @return a JsonElement (sent as JSON with the app's key names), a {@link Raw} body, or
         * null for an empty 200 answer
         */
        Object handle(Call c) throws Exception;
    }

    /** A body sent as it is. */
    static final class Raw {
        final byte[] data;
        final String contentType;

        Raw(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static final class Route {
        final String method;
        final String pattern;
        final String[] segs;
        final Access access;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.segs = pattern.split("/", -1);
            this.access = access;
            this.handler = handler;
            int n = 0;
            for (String s : segs) if (!s.startsWith("{")) n++;
            this.literals = n;
        }

        boolean matches(String[] path, Call c) {
            if (path.length != segs.length) return false;
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) continue;
                if (!segs[i].equalsIgnoreCase(path[i])) return false;
            }
            if (c != null) {
                for (int i = 0; i < segs.length; i++) {
                    if (segs[i].startsWith("{")) c.vars.put(segs[i].substring(1, segs[i].length() - 1), Call.decode(path[i]));
                }
            }
            return true;
        }
    }

    final List<Route> routes = new ArrayList<>();

    void add(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
    }

    void pub(String method, String pattern, Handler handler) {
        add(method, pattern, Access.PUBLIC, handler);
    }

    void user(String method, String pattern, Handler handler) {
        add(method, pattern, Access.USER, handler);
    }

    /** The best route for a method and path (no leading '/'); null if none; fills c.vars. */
    Route match(String method, String path, Call c) {
        String[] parts = path.split("/", -1);
        Route best = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!r.matches(parts, null)) continue;
            pathKnown = true;
            if (!r.method.equals(method)) continue;
            if (best == null || r.literals > best.literals) best = r;
        }
        if (best == null && pathKnown) throw new ApiError(405, "The requested resource does not support http method '" + method + "'.");
        if (best != null) best.matches(parts, c);
        return best;
    }
}
