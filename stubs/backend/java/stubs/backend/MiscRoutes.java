/*
 * Stand-in for the app's REST backend, which can't be had here: AddonApi (addon pages and their
 * sections, e-mailing sections), FileApi uploads, and a few developer calls under /dev:
 *   GET  /dev/style?style=BLUEBERRY|SUBSTANCE|VIOLET_DREAMS&menuStyle=ESSENTIAL|SUBSTANCE|VIOLET_DREAMS
 *                   [&privateApp=true|false&loginStyle=LOGIN_ONE|LOGIN_TWO]
 *   GET  /dev/config?tokenLifetime=<seconds>&stopped=true|false   (stopped: the admin stopped the
 *                                   app; REST calls answer 403 ERROR_APPLICATION_IS_STOPPED)
 *   POST /dev/config                body: app config keys to set (appPopups, isAuthPopupEnable, ...)
 *   POST /dev/chat/send?from=<userId>[&conversationId=<id>|&to=<userId>]   body: the text
 *   GET  /dev/push?deviceId=<id>    takes the push messages queued for a device (what FCM would
 *                                   have delivered: data keys type, alert, id, chatMessage)
 *   POST /dev/push?deviceId=<id>|userId=<id>  body: a JSON object of data keys, queued likewise
 *   GET  /dev/mail[?to=<address>]   the e-mails the server sent (new passwords, shared pages)
 *   GET  /dev/state[?of=<name>]     the size of every collection, or that collection (locations, ...)
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MiscRoutes extends Routes {

    /** The measured size of each uploaded picture or video, by file name (posts name only the file). */
    static final java.util.Map<String, JsonObject> MEDIA_SIZES = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    MiscRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        // AddonApi
        r.pub("GET", "AppPage/Config", c -> {
            Integer id = c.qInt("pageId");
            JsonObject page = J.copy(need(id == null ? null : store.byId("appPages", id), "Page"));
            page.remove("id");
            return page;
        });
        r.pub("GET", "AppPage/Sections", c -> {
            Integer tabId = c.qInt("tabId");
            if (tabId == null) throw ApiError.bad("tabId is required");
            List<JsonObject> items = store.all("pageSections", s -> J.num(s, "@tabId", -1) == tabId);
            items.sort(Comparator.comparingLong((JsonObject s) -> J.num(s, "@order", J.num(s, "id", 0))));
            return page(items, c.qInt("lastSectionId"), c.qInt("count"));
        });
        r.pub("POST", "AppPage/Email", c -> {
            JsonObject b = c.jsonObject();
            String email = firstStr(b, "email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("The e-mail address is not valid.");
            JsonElement ids = first(b, "sectionIds", "sections", "ids", "shareList");
            for (java.util.Map.Entry<String, JsonElement> e : b.entrySet()) if (ids == null && e.getValue().isJsonArray()) ids = e.getValue();
            JsonArray sections = new JsonArray();
            for (long id : J.nums(ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : null)) {
                sections.add(J.copy(need(store.byId("pageSections", id), "Section " + id)));
            }
            if (sections.size() == 0) throw ApiError.bad("Choose at least one section.");
            StringBuilder body = new StringBuilder();
            for (JsonObject sec : J.objs(sections)) {
                body.append(J.str(sec, "title")).append("\n").append(J.str(sec, "description")).append("\n\n");
            }
            store.insert("outbox", J.o("to", email.trim(), "subject", "Shared from Studio 11508", "body", body.toString().trim(), "sent", J.now()));
            return null;
        });

        // FileApi
        r.user("POST", "Upload", c -> upload(c, "images", "picture"));
        r.user("POST", "Upload/Video", c -> upload(c, "videos", "video"));
        r.user("POST", "Upload/Sound", c -> upload(c, "sounds", "audio"));
        r.user("POST", "Upload/File", c -> upload(c, "files", "file"));

        // developer calls
        r.pub("GET", "dev/style", c -> {
            Styles.apply(store, c.q("style"), c.q("menuStyle"));
            Styles.applyLogin(store, c.q("privateApp"), c.q("loginStyle"));
            return J.o("appStyle", J.obj(store.doc("appConfig"), "appStyle"), "menuType", store.doc("menuConfig").get("menuType"),
                    "isPrivateApp", store.doc("appConfig").get("isPrivateApp"));
        });
        r.pub("GET", "dev/config", c -> {
            Long life = c.qLong("tokenLifetime");
            if (life != null) server.auth.accessLifetimeSeconds = life;
            if (c.q("stopped") != null) server.stopped = Boolean.parseBoolean(c.q("stopped"));
            return J.o("tokenLifetime", server.auth.accessLifetimeSeconds, "stopped", server.stopped);
        });
        r.pub("POST", "dev/config", c -> {
            for (java.util.Map.Entry<String, JsonElement> e : c.json().getAsJsonObject().entrySet()) {
                store.doc("appConfig").add(e.getKey(), e.getValue());
            }
            return store.doc("appConfig");
        });
        r.pub("POST", "dev/chat/send", c -> {
            Integer from = c.qInt("from");
            if (from == null) throw ApiError.bad("from is required");
            JsonObject msg = J.o("body", c.text(), "randomId", "dev-" + System.nanoTime());
            if (c.q("conversationId") != null) {
                msg.addProperty("conversationId", c.q("conversationId"));
            } else if (c.qInt("to") != null) {
                JsonObject to = need(store.byId("users", c.qInt("to")), "User");
                JsonObject sender = need(store.byId("users", from), "User");
                ChatRoutes chat = new ChatRoutes(server);
                JsonObject conv = J.integer(sender, "memberType", 1) != ChatRoutes.CLIENT
                        ? chat.supportConversation((int) J.num(to, "id", 0), true)
                        : chat.conversationBetween(from, (int) J.num(to, "id", 0));
                if (conv != null) {
                    msg.addProperty("conversationId", J.str(conv, "id"));
                } else {
                    JsonArray members = new JsonArray();
                    members.add(J.o("id", J.num(to, "id", 0), "memberType", ChatRoutes.CLIENT));
                    msg.add("members", members);
                }
            } else {
                throw ApiError.bad("conversationId or to is required");
            }
            ChatRoutes chat = new ChatRoutes(server);
            return chat.messageView(chat.send(from, msg), from);
        });
        r.pub("GET", "dev/push", c -> {
            String deviceId = c.q("deviceId");
            if (deviceId == null) throw ApiError.bad("deviceId is required");
            JsonArray out = new JsonArray();
            for (JsonObject p : store.all("pushes", p -> deviceId.equals(J.str(p, "@deviceId")))) out.add(J.obj(p, "@data"));
            store.remove("pushes", p -> deviceId.equals(J.str(p, "@deviceId")));
            return new Router.Raw(out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        r.pub("POST", "dev/push", c -> {
            JsonObject data = com.google.gson.JsonParser.parseString(c.text()).getAsJsonObject();
            int n = 0;
            if (c.q("deviceId") != null) {
                queuePush(c.q("deviceId"), data);
                n = 1;
            } else if (c.qInt("userId") != null) {
                n = pushToUser(c.qInt("userId"), data);
            }
            return J.o("queued", n);
        });
        r.pub("GET", "dev/mail", c -> {
            String to = c.q("to");
            JsonArray out = new JsonArray();
            for (JsonObject m : store.all("outbox", m -> to == null || to.equalsIgnoreCase(J.str(m, "to")))) out.add(m);
            return new Router.Raw(out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        r.pub("GET", "dev/state", c -> {
            if (c.q("of") != null) {
                return new Router.Raw(store.list(c.q("of")).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"users", "products", "purchases", "wishes", "bookings", "feeds", "comments", "reports",
                    "albumFiles", "conversations", "messages", "events", "devices", "pushes", "feedbackAnswers", "outbox"}) {
                o.addProperty(k, store.list(k).size());
            }
            return new Router.Raw(o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
    }

    void queuePush(String deviceId, JsonObject data) {
        store.insert("pushes", J.o("@deviceId", deviceId, "@data", data));
    }

    /** Queues a data message for every device the user registered; returns how many. */
    int pushToUser(int userId, JsonObject data) {
        int n = 0;
        for (JsonObject d : store.all("devices", d -> J.num(d, "clientId", -1) == userId && J.has(d, "token"))) {
            queuePush(J.str(d, "deviceId"), data);
            n++;
        }
        return n;
    }

    private JsonArray upload(Call c, String kind, String partName) throws Exception {
        List<Call.Part> parts = c.parts();
        List<Call.Part> files = new ArrayList<>();
        for (Call.Part p : parts) if (p.fileName != null || partName.equals(p.name)) files.add(p);
        if (files.isEmpty()) throw ApiError.bad("No file was sent (multipart part '" + partName + "').");
        JsonArray out = new JsonArray();
        for (Call.Part p : files) {
            if (p.data.length == 0) throw ApiError.bad("The file is empty.");
            String name = server.files.store(kind, p.fileName, p.data);
            JsonObject o = new JsonObject();
            o.addProperty("fileName", name);
            o.addProperty("displayName", p.fileName);
            JsonObject size = null;
            if (kind.equals("images")) {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.data));
                if (img == null) throw ApiError.bad("The picture is not an image.");
                size = J.o("width", img.getWidth(), "height", img.getHeight());
                o.addProperty("thumbnail", name);
            } else if (kind.equals("videos")) {
                // No video decoder here: the thumbnail is the seeded video placeholder picture.
                o.addProperty("thumbnail", J.str(store.doc("uploadDefaults"), "videoThumbnail"));
                size = J.o("width", 320, "height", 240);
            } else {
                o.add("thumbnail", null);
            }
            o.add("mediaSize", size);
            if (size != null) MEDIA_SIZES.put(name, size);
            out.add(o);
        }
        return out;
    }
}
