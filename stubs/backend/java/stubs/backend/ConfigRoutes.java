/*
 * Stand-in for the app's REST backend, which can't be had here: AppConfigApi (menu config, app
 * config, about-us details, device registration, logout, location) and FeedbackApi.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConfigRoutes extends Routes {

    ConfigRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("GET", "Config/Menu", c -> store.doc("menuConfig"));
        r.pub("GET", "Application/AppConfigV2/{appId}", c -> {
            checkApp(c.intVar("appId"));
            return withIcons(J.copy(store.doc("appConfig")), c);
        });
        r.pub("GET", "AppDetails/AppV2/{appId}", c -> {
            checkApp(c.intVar("appId"));
            return withIcons(J.copy(store.doc("appDetails")), c);
        });
        r.pub("PUT", "Client/DeviceToken", c -> {
            JsonObject b = c.jsonObject();
            String token = firstStr(b, "token", "deviceToken", "fcmToken");
            String deviceId = firstStr(b, "deviceId", "uniqueDeviceIdentifier");
            if (token == null || deviceId == null) throw ApiError.bad("token and deviceId are required");
            JsonObject d = device(deviceId);
            d.addProperty("token", token);
            d.addProperty("clientId", uid(c) < 0 ? null : uid(c));
            d.addProperty("updated", J.now());
            return null;
        });
        r.pub("POST", "Client/Logout", c -> {
            JsonObject b = c.jsonObject();
            String deviceId = firstStr(b, "deviceId", "uniqueDeviceIdentifier");
            if (deviceId != null) {
                JsonObject d = device(deviceId);
                d.add("token", null);
                d.add("clientId", null);
            }
            return null;
        });
        r.pub("PUT", "PushTracker/Location", c -> {
            JsonObject b = c.jsonObject();
            b.addProperty("clientId", uid(c) < 0 ? null : uid(c));
            b.addProperty("received", J.now());
            store.insert("locations", b);
            return null;
        });

        // FeedbackApi
        r.pub("GET", "Feedback/App/{type}", c -> {
            int type = c.intVar("type");
            JsonArray out = new JsonArray();
            for (JsonObject f : store.all("feedbacks", q -> J.integer(q, "@target", 0) == type)) {
                JsonObject o = J.copy(f);
                // Emoji pictures are loaded by full address.
                for (JsonObject q : J.objs(J.arr(o, "emojiQuestions"))) {
                    for (JsonObject v : J.objs(J.arr(q, "variants"))) {
                        if (J.has(v, "@image")) v.addProperty("url", ShopRoutes.baseUrl(c) + "uploads/images/" + J.str(v, "@image"));
                    }
                }
                out.add(o);
            }
            return out;
        });
        r.pub("POST", "Answer/Create", c -> {
            JsonElement body = c.json();
            JsonArray answers = body.isJsonArray() ? body.getAsJsonArray() : null;
            if (answers == null && body.isJsonObject()) {
                for (JsonElement e : body.getAsJsonObject().entrySet().stream().map(java.util.Map.Entry::getValue).toArray(JsonElement[]::new)) {
                    if (e.isJsonArray()) answers = e.getAsJsonArray();
                }
            }
            if (answers == null || answers.size() == 0) throw ApiError.bad("no answers");
            for (JsonObject a : J.objs(answers)) {
                a.addProperty("received", J.now());
                store.insert("feedbackAnswers", a);
            }
            return null;
        });
    }

    /** SocialLink.iconPath is loaded by full address: made from the seeded picture (@icon). */
    static JsonObject withIcons(JsonObject o, Call c) {
        for (JsonObject link : J.objs(J.arr(o, "socialLinks"))) {
            if (J.has(link, "@icon")) link.addProperty("iconPath", ShopRoutes.baseUrl(c) + "uploads/images/" + J.str(link, "@icon"));
        }
        return o;
    }

    private void checkApp(int appId) {
        if (appId != J.integer(store.doc("appConfig"), "@appId", 11508)) {
            throw new ApiError(404, "This application doesn't exist");
        }
    }

    JsonObject device(String deviceId) {
        JsonObject d = store.find("devices", o -> deviceId.equals(J.str(o, "deviceId")));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("deviceId", deviceId);
            store.insert("devices", d);
        }
        return d;
    }
}
