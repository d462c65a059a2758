/*
 * Stand-in for the app's REST backend, which can't be had here: ChatApi. Conversations (support
 * ones between a client and the app's admin, and client-to-client ones) and their messages are
 * kept; a new message is pushed over the hub (addMessage) to the other members, as are typing
 * (IsTyping) and seen (Seen) notices.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class ChatRoutes extends Routes {

    static final int CLIENT_TO_ADMIN = 0, CLIENT_TO_CLIENT = 1;
    static final int ADMIN = 0, CLIENT = 1;
    static final int TYPE_SIMPLE = 0, TYPE_LOCATION = 1;

    ChatRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.user("GET", "Chat/App/Support", c -> conversationView(supportConversation(c.userId(), true), c.userId()));
        r.user("GET", "Chat/App", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject conv : myConversations(c.userId())) out.add(conversationView(conv, c.userId()));
            return out;
        });
        r.user("GET", "v2/Chat/App/{conversationId}", c -> {
            JsonObject conv = memberConversation(c.var("conversationId"), c.userId());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : messages(J.str(conv, "id"))) items.add(messageView(m, c.userId()));
            return page(items, c.qInt("messageId"), c.qInt("count") == null ? 20 : c.qInt("count"), "id");
        });
        r.user("GET", "v2/Chat/App", c -> {
            String search = c.q("search");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject conv : myConversations(c.userId())) {
                if (matches(conv, search, c.userId())) items.add(conversationView(conv, c.userId()));
            }
            return page(items, c.q("conversationId"), c.qInt("count"), "id");
        });
        r.user("GET", "v2/Chat/App/Search", c -> {
            String search = c.q("search");
            int me = c.userId();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : store.all("users", u -> J.integer(u, "memberType", 1) == CLIENT && !J.bool(u, "@guest"))) {
                int id = (int) J.num(u, "id", 0);
                if (id == me || conversationBetween(me, id) != null) continue;
                if (search != null && !search.isEmpty() && !fullName(u).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                items.add(J.o("id", id, "firstName", J.str(u, "firstName"), "lastName", J.str(u, "lastName"), "imageName", J.str(u, "imageName")));
            }
            return page(items, c.qInt("clientId"), c.qInt("count"), "id");
        });
        r.user("POST", "Chat/App", c -> messageView(send(c.userId(), c.jsonObject()), c.userId()));
        r.user("PUT", "Chat/App", c -> {
            JsonObject b = c.jsonObject();
            JsonObject m = ownMessage(requireInt(b, "id"), c.userId());
            if (b.has("body")) m.add("body", b.get("body"));
            if (b.has("attachments")) m.add("attachments", b.get("attachments"));
            if (b.has("location")) m.add("location", b.get("location"));
            return messageView(m, c.userId());
        });
        r.user("DELETE", "Chat/App", c -> {
            Integer id = c.qInt("messageId");
            if (id == null) throw ApiError.bad("messageId is required");
            JsonObject m = ownMessage(id, c.userId());
            JsonObject view = messageView(m, c.userId());
            store.remove("messages", o -> o == m);
            return view;
        });
        r.user("PUT", "Chat/Seen", c -> {
            JsonObject b = c.jsonObject();
            JsonObject conv = memberConversation(firstStr(b, "conversationId"), c.userId());
            long upTo = J.num(b, "messageId", Long.MAX_VALUE);
            int me = c.userId();
            for (JsonObject m : messages(J.str(conv, "id"))) {
                if (J.num(m, "id", 0) <= upTo && J.num(m, "@ownerId", -1) != me && !containsNum(J.arr(m, "@seenBy"), me)) {
                    J.arr(m, "@seenBy").add(me);
                }
            }
            server.hub.push(others(conv, me), "Seen", Names.out(J.o("conversationId", J.str(conv, "id"), "messageId", upTo)));
            return null;
        });
        r.user("PUT", "Chat/IsTyping", c -> {
            JsonObject conv = memberConversation(firstStr(c.jsonObject(), "conversationId"), c.userId());
            server.hub.push(others(conv, c.userId()), "IsTyping", Names.out(J.o("conversationId", J.str(conv, "id"))));
            return null;
        });
    }

    /** The users of a conversation. A support conversation's admin side is every admin user. */
    List<Integer> memberIds(JsonObject conv) {
        List<Integer> ids = new ArrayList<>();
        for (long id : J.nums(J.arr(conv, "@memberIds"))) ids.add((int) id);
        if (J.integer(conv, "type", CLIENT_TO_ADMIN) == CLIENT_TO_ADMIN) {
            for (JsonObject a : store.all("users", u -> J.integer(u, "memberType", 1) != CLIENT)) {
                int id = (int) J.num(a, "id", 0);
                if (!ids.contains(id)) ids.add(id);
            }
        }
        return ids;
    }

    List<Integer> others(JsonObject conv, int me) {
        List<Integer> ids = memberIds(conv);
        ids.remove(Integer.valueOf(me));
        return ids;
    }

    JsonObject supportConversation(int clientId, boolean create) {
        JsonObject conv = store.find("conversations", o -> J.integer(o, "type", -1) == CLIENT_TO_ADMIN
                && containsNum(J.arr(o, "@memberIds"), clientId));
        if (conv == null && create) {
            conv = J.o("id", UUID.randomUUID().toString(), "type", CLIENT_TO_ADMIN, "@created", J.now());
            JsonArray ids = new JsonArray();
            ids.add(clientId);
            conv.add("@memberIds", ids);
            store.list("conversations").add(conv);
        }
        return conv;
    }

    JsonObject conversationBetween(int a, int b) {
        return store.find("conversations", o -> J.integer(o, "type", -1) == CLIENT_TO_CLIENT
                && containsNum(J.arr(o, "@memberIds"), a) && containsNum(J.arr(o, "@memberIds"), b));
    }

    List<JsonObject> myConversations(int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject conv : store.all("conversations", null)) {
            if (memberIds(conv).contains(me) && (J.integer(conv, "type", 0) == CLIENT_TO_CLIENT || containsNum(J.arr(conv, "@memberIds"), me)
                    || !messages(J.str(conv, "id")).isEmpty())) {
                out.add(conv);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject conv) -> {
            List<JsonObject> ms = messages(J.str(conv, "id"));
            return ms.isEmpty() ? 0 : J.num(ms.get(0), "createdOn", 0);
        }).reversed());
        return out;
    }

    JsonObject memberConversation(String id, int me) {
        if (id == null) throw ApiError.bad("conversationId is required");
        JsonObject conv = need(store.find("conversations", o -> id.equals(J.str(o, "id"))), "Conversation");
        if (!memberIds(conv).contains(me)) throw new ApiError(403, "You are not a member of this conversation.");
        return conv;
    }

    /** Messages of a conversation, newest first. */
    List<JsonObject> messages(String conversationId) {
        List<JsonObject> ms = store.all("messages", m -> conversationId.equals(J.str(m, "conversationId")));
        ms.sort(Comparator.comparingLong((JsonObject m) -> J.num(m, "id", 0)).reversed());
        return ms;
    }

    boolean matches(JsonObject conv, String search, int me) {
        if (search == null || search.isEmpty()) return true;
        String s = search.toLowerCase(Locale.ROOT);
        for (int id : others(conv, me)) {
            JsonObject u = store.byId("users", id);
            if (u != null && fullName(u).toLowerCase(Locale.ROOT).contains(s)) return true;
        }
        for (JsonObject m : messages(J.str(conv, "id"))) {
            String body = J.str(m, "body");
            if (body != null && body.toLowerCase(Locale.ROOT).contains(s)) return true;
        }
        return false;
    }

    /** ChatMember: a user as a conversation member or message owner. */
    JsonObject member(long userId) {
        JsonObject u = store.byId("users", userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("memberType", u == null ? CLIENT : J.integer(u, "memberType", CLIENT));
        o.addProperty("firstName", u == null ? "Deleted" : J.str(u, "firstName"));
        o.addProperty("lastName", u == null ? "user" : J.str(u, "lastName"));
        o.addProperty("imageName", u == null ? null : J.str(u, "imageName"));
        return o;
    }

    /** ChatConversationModel as the user me sees it. */
    JsonObject conversationView(JsonObject conv, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", J.str(conv, "id"));
        o.addProperty("type", J.integer(conv, "type", CLIENT_TO_ADMIN));
        JsonArray members = new JsonArray();
        if (J.integer(conv, "type", CLIENT_TO_ADMIN) == CLIENT_TO_ADMIN && J.integer(me(me), "memberType", CLIENT) == CLIENT) {
            members.add(supportMember());
        } else {
            for (int id : others(conv, me)) if (containsNum(J.arr(conv, "@memberIds"), id)) members.add(member(id));
        }
        o.add("members", members);
        List<JsonObject> ms = messages(J.str(conv, "id"));
        o.add("lastMessage", ms.isEmpty() ? null : messageView(ms.get(0), me));
        int unread = 0;
        for (JsonObject m : ms) if (J.num(m, "@ownerId", -1) != me && !containsNum(J.arr(m, "@seenBy"), me)) unread++;
        o.addProperty("unreadMessagesCount", unread);
        return o;
    }

    private JsonObject me(int me) {
        return store.byId("users", me);
    }

    /** The admin side of a support conversation as the client sees it. */
    JsonObject supportMember() {
        JsonObject support = store.find("users", u -> J.integer(u, "memberType", 1) == ADMIN);
        if (support != null) return member(J.num(support, "id", 0));
        return J.o("id", 0, "memberType", ADMIN, "firstName", "Support", "lastName", null, "imageName", null);
    }

    /** ChatMessage as the viewer sees it. */
    JsonObject messageView(JsonObject m, int viewer) {
        JsonObject o = new JsonObject();
        long owner = J.num(m, "@ownerId", 0);
        o.addProperty("id", J.num(m, "id", 0));
        o.addProperty("createdOn", J.num(m, "createdOn", 0));
        o.addProperty("isOwn", owner == viewer);
        boolean seenByOther = false;
        for (long id : J.nums(J.arr(m, "@seenBy"))) if (id != owner) seenByOther = true;
        o.addProperty("status", seenByOther ? 1 : 0); // MessageStatus JSON "0" SENT, "1" SEEN
        o.add("owner", member(owner));
        o.addProperty("messageType", J.integer(m, "messageType", TYPE_SIMPLE));
        o.addProperty("conversationId", J.str(m, "conversationId"));
        o.addProperty("randomId", J.str(m, "randomId"));
        o.addProperty("body", J.str(m, "body"));
        o.add("location", J.obj(m, "location"));
        o.add("attachments", m.has("attachments") && m.get("attachments").isJsonArray() ? m.get("attachments") : new JsonArray());
        JsonObject conv = store.find("conversations", x -> J.str(m, "conversationId").equals(J.str(x, "id")));
        JsonArray members = new JsonArray();
        if (conv != null) {
            for (int id : memberIds(conv)) {
                if (!containsNum(J.arr(conv, "@memberIds"), id)) continue;
                JsonObject u = store.byId("users", id);
                members.add(J.o("@type", "Member", "id", id, "memberType", u == null ? CLIENT : J.integer(u, "memberType", CLIENT)));
            }
            if (J.integer(conv, "type", 0) == CLIENT_TO_ADMIN) members.add(J.o("@type", "Member", "id", null, "memberType", ADMIN));
        }
        o.add("members", members);
        return o;
    }

    JsonObject ownMessage(int id, int me) {
        JsonObject m = need(store.byId("messages", id), "Message");
        if (J.num(m, "@ownerId", -1) != me) throw new ApiError(403, "Only the sender can change this message.");
        return m;
    }

    /** Stores a ChatCreateMessage from a user and pushes it to the other members. */
    JsonObject send(int from, JsonObject b) {
        JsonObject sender = need(store.byId("users", from), "User");
        String convId = firstStr(b, "conversationId");
        JsonObject conv;
        if (convId != null && !convId.isEmpty()) {
            conv = memberConversation(convId, from);
        } else {
            JsonElement membersEl = b.get("members");
            List<JsonObject> members = membersEl != null && membersEl.isJsonArray() ? J.objs(membersEl.getAsJsonArray()) : new ArrayList<>();
            if (members.isEmpty()) throw ApiError.bad("A message needs a conversationId or members.");
            JsonObject target = members.get(0);
            int type = J.integer(target, "memberType", CLIENT);
            if (type != CLIENT) {
                if (J.integer(sender, "memberType", CLIENT) != CLIENT) throw ApiError.bad("Admins answer in existing conversations.");
                conv = supportConversation(from, true);
            } else {
                int other = requireInt(target, "id");
                if (other == from) throw ApiError.bad("You cannot start a conversation with yourself.");
                JsonObject u = store.byId("users", other);
                if (u == null || J.integer(u, "memberType", CLIENT) != CLIENT) throw ApiError.notFound("User");
                conv = conversationBetween(from, other);
                if (conv == null) {
                    conv = J.o("id", UUID.randomUUID().toString(), "type", CLIENT_TO_CLIENT, "@created", J.now());
                    JsonArray ids = new JsonArray();
                    ids.add(from);
                    ids.add(other);
                    conv.add("@memberIds", ids);
                    store.list("conversations").add(conv);
                }
            }
        }
        JsonObject location = J.obj(b, "location");
        JsonArray attachments = b.has("attachments") && b.get("attachments").isJsonArray() ? b.getAsJsonArray("attachments") : new JsonArray();
        String body = firstStr(b, "body");
        if ((body == null || body.isEmpty()) && location == null && attachments.size() == 0) throw ApiError.bad("The message is empty.");
        JsonObject m = new JsonObject();
        m.addProperty("conversationId", J.str(conv, "id"));
        m.addProperty("@ownerId", from);
        m.addProperty("createdOn", System.currentTimeMillis());
        m.addProperty("messageType", location != null ? TYPE_LOCATION : TYPE_SIMPLE);
        m.addProperty("body", body);
        m.add("location", location);
        m.add("attachments", attachments);
        m.addProperty("randomId", firstStr(b, "randomId"));
        m.add("@seenBy", new JsonArray());
        store.insert("messages", m);
        for (int id : others(conv, from)) {
            JsonElement view = Names.out(messageView(m, id));
            server.hub.push(java.util.Collections.singletonList(id), "addMessage", view);
            // What FCM would deliver to the member's devices (see /dev/push): type 11 = chat message.
            new MiscRoutes(server).pushToUser(id, J.o("type", "11", "alert", body == null ? "" : body,
                    "id", String.valueOf(J.num(m, "id", 0)), "chatMessage", view.toString()));
        }
        return m;
    }
}
