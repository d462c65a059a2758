/*
 * Stand-in for the app's REST backend, which can't be had here: the live side of the chat (the
 * original used an ASP.NET SignalR hub "ChatHub" at https://chatapi.example/signalr).
 *
 * Contract agreed with the SignalR client stand-in (stubs/android): GET
 * /signalr/connect?bearer_token=<accessToken> answers 200 with a chunked body that stays open. The
 * server writes one JSON object per line, flushed:
 * {"H":"ChatHub","M":"addMessage"|"IsTyping"|"Seen","A":[payload]} where the payload has the app's
 * JSON shape (ChatMessage, ChatIsTypingModel, ChatSeenModel). A bad token gets 401.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class Hub {

    static final String HUB = "ChatHub";

    private static final String CLOSE = "\u0000close";

    private final Map<Integer, List<LinkedBlockingQueue<String>>> clients = new ConcurrentHashMap<>();
    private volatile boolean stopped;

    /** Serves one connection until the client goes away or the server stops. */
    void connect(HttpExchange ex, int userId) throws IOException {
        LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        List<LinkedBlockingQueue<String>> mine = clients.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        mine.add(queue);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        try {
            out.flush();
            while (!stopped) {
                String line = queue.poll(500, TimeUnit.MILLISECONDS);
                if (line == null) continue;
                if (line.equals(CLOSE)) break;
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client went away
        } finally {
            mine.remove(queue);
            try {
                out.close();
            } catch (IOException ignored) {
                // already gone
            }
            ex.close();
        }
    }

    /** Sends a hub call to every connection of the given users. */
    void push(Collection<Integer> userIds, String method, JsonElement appShapedPayload) {
        JsonObject msg = new JsonObject();
        msg.addProperty("H", HUB);
        msg.addProperty("M", method);
        JsonArray args = new JsonArray();
        args.add(appShapedPayload);
        msg.add("A", args);
        String line = msg.toString();
        for (Integer id : userIds) {
            List<LinkedBlockingQueue<String>> qs = clients.get(id);
            if (qs != null) for (LinkedBlockingQueue<String> q : qs) q.add(line);
        }
    }

    int connections(int userId) {
        List<LinkedBlockingQueue<String>> qs = clients.get(userId);
        return qs == null ? 0 : qs.size();
    }

    void stop() {
        stopped = true;
        for (List<LinkedBlockingQueue<String>> qs : clients.values()) for (LinkedBlockingQueue<String> q : qs) q.add(CLOSE);
    }
}
