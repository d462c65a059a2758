/*
 * Stand-in for the app's REST backend, which can't be had here: FeedApi (posts, likes, comments,
 * reports, link previews) and the "my posts" list of MyAccountApi. Comments of posts and of
 * gallery files are kept together (see Comments below), as are likes (user id lists on the
 * records).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FeedRoutes extends Routes {

    FeedRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("GET", "v2/Feed/App/Pagination", c -> page(feedViews(visibleFeeds(c, null), uid(c)), c.qInt("feedId"), c.qInt("count")));
        r.user("GET", "v2/Feed/Profile", c -> {
            Integer other = c.qInt("anotherProfileClientId");
            int owner = other == null ? c.userId() : other;
            return page(feedViews(visibleFeeds(c, owner), uid(c)), c.qInt("feedId"), c.qInt("count"));
        });
        r.pub("GET", "Feed/{id}/Likes", c -> {
            JsonObject f = feed(c.intVar("id"), c);
            JsonArray out = new JsonArray();
            for (long id : J.nums(J.arr(f, "@likes"))) out.add(J.o("owner", owner(id)));
            return out;
        });
        r.user("POST", "Feed/App/Like", c -> {
            JsonObject f = feed(requireInt(c.jsonObject(), "feedId", "id"), c);
            toggle(J.arr(f, "@likes"), c.userId());
            return null;
        });
        r.user("POST", "v2/Feed/App", c -> {
            if (!canPost()) throw new ApiError(403, "Posting is not allowed in this app.");
            JsonObject b = c.jsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("description", firstStr(b, "description"));
            f.addProperty("createdOn", System.currentTimeMillis());
            f.addProperty("isFixed", false);
            f.addProperty("isPrivate", false);
            f.add("attachments", attachments(b));
            f.add("openGraph", J.obj(b, "openGraph"));
            f.addProperty("@ownerId", c.userId());
            f.add("@likes", new JsonArray());
            if (isEmptyPost(f)) throw ApiError.bad("A post needs text, a link or an attachment.");
            store.insert("feeds", f);
            return feedView(f, c.userId());
        });
        r.user("PUT", "v2/Feed/Client", c -> {
            JsonObject b = c.jsonObject();
            JsonObject f = ownFeed(requireInt(b, "id", "feedId"), c);
            if (b.has("description")) f.add("description", b.get("description"));
            if (b.has("attachments")) f.add("attachments", attachments(b));
            if (b.has("openGraph")) f.add("openGraph", b.get("openGraph"));
            if (isEmptyPost(f)) throw ApiError.bad("A post needs text, a link or an attachment.");
            return J.o("id", J.num(f, "id", 0), "description", f.get("description"), "attachments", f.get("attachments"),
                    "openGraph", f.get("openGraph"));
        });
        r.user("DELETE", "v2/Feed/Client/{id}", c -> {
            JsonObject f = ownFeed(c.intVar("id"), c);
            store.remove("feeds", o -> o == f);
            long id = J.num(f, "id", 0);
            store.remove("comments", o -> "feed".equals(J.str(o, "@target")) && J.num(o, "@targetId", -1) == id);
            return null;
        });
        r.user("POST", "Feed/App/AddReport", c -> {
            JsonObject b = c.jsonObject();
            JsonObject f = feed(requireInt(b, "feedId", "id"), c);
            store.insert("reports", J.o("feedId", J.num(f, "id", 0), "reason", firstInt(b, "reason", "reasonIndex"),
                    "clientId", c.userId(), "created", J.now()));
            return null;
        });
        r.pub("GET", "Feed/{id}/CommentsPaginated", c -> {
            JsonObject f = feed(c.intVar("id"), c);
            return page(comments("feed", J.num(f, "id", 0)), c.qInt("commentId"), c.qInt("count"));
        });
        r.user("POST", "Feed/App/AddComment", c -> {
            JsonObject b = c.jsonObject();
            JsonObject f = feed(requireInt(b, "feedId", "id"), c);
            if (hideComments()) throw new ApiError(403, "Comments are turned off in this app.");
            return addComment("feed", J.num(f, "id", 0), firstStr(b, "text"), c.userId());
        });
        r.user("PUT", "Comment", c -> {
            JsonObject b = c.jsonObject();
            editComment("feed", requireInt(b, "id", "commentId"), firstStr(b, "text"), c.userId());
            return null;
        });
        r.user("DELETE", "Feed/App/DeleteComment/{id}", c -> {
            deleteComment("feed", c.intVar("id"), c.userId());
            return null;
        });
        // Link previews: only pages of this server can be fetched (the app sends other URLs to
        // their own hosts); /pages/<name> serves the seeded pages with og: tags.
        r.pub("GET", "pages/{name}", c -> {
            JsonObject p = need(store.find("webPages", o -> c.var("name").equals(J.str(o, "name"))), "Page");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + J.str(p, "title") + "</title>"
                    + "<meta property=\"og:title\" content=\"" + J.str(p, "title") + "\">"
                    + "<meta property=\"og:description\" content=\"" + J.str(p, "description") + "\">"
                    + "<meta property=\"og:image\" content=\"" + ShopRoutes.baseUrl(c) + "uploads/images/" + J.str(p, "image") + "\">"
                    + "<meta property=\"og:url\" content=\"" + ShopRoutes.baseUrl(c) + "pages/" + J.str(p, "name") + "\">"
                    + "</head><body><h1>" + J.str(p, "title") + "</h1><p>" + J.str(p, "description") + "</p></body></html>";
            return new Router.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    boolean canPost() {
        JsonObject s = J.obj(store.doc("appConfig"), "appSettings");
        return s == null || !s.has("canUserPostFeed") || J.bool(s, "canUserPostFeed");
    }

    boolean hideComments() {
        return J.bool(J.obj(store.doc("appConfig"), "appSettings"), "hideCommentsAndLikes");
    }

    static boolean isEmptyPost(JsonObject f) {
        String d = J.str(f, "description");
        return (d == null || d.trim().isEmpty()) && !J.has(f, "openGraph")
                && (!J.has(f, "attachments") || f.getAsJsonArray("attachments").size() == 0);
    }

    static JsonArray attachments(JsonObject b) {
        JsonElement a = b.get("attachments");
        JsonArray out = a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            if (!J.has(o, "mediaSize")) o.add("mediaSize", MiscRoutes.MEDIA_SIZES.get(J.str(o, "fileName")));
        }
        return out;
    }

    /** Posts the caller may see: private ones only when signed in; of one owner when given. */
    List<JsonObject> visibleFeeds(Call c, Integer ownerId) {
        List<JsonObject> fs = store.all("feeds", f -> (c.user != null || !J.bool(f, "isPrivate"))
                && (ownerId == null || J.num(f, "@ownerId", -1) == ownerId));
        fs.sort(Comparator.comparing((JsonObject f) -> !J.bool(f, "isFixed"))
                .thenComparing(Comparator.comparingLong((JsonObject f) -> J.num(f, "createdOn", 0)).reversed())
                .thenComparing(Comparator.comparingLong((JsonObject f) -> J.num(f, "id", 0)).reversed()));
        return fs;
    }

    List<JsonObject> feedViews(List<JsonObject> fs, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : fs) out.add(feedView(f, me));
        return out;
    }

    JsonObject feed(int id, Call c) {
        JsonObject f = need(store.byId("feeds", id), "Post");
        if (J.bool(f, "isPrivate") && c.user == null) throw new ApiError(401, "Authorization has been denied for this request.");
        return f;
    }

    JsonObject ownFeed(int id, Call c) {
        JsonObject f = need(store.byId("feeds", id), "Post");
        if (J.num(f, "@ownerId", -1) != c.userId()) throw new ApiError(403, "Only the author can change this post.");
        return f;
    }

    /** FeedModel as the app reads it. */
    JsonObject feedView(JsonObject f, int me) {
        JsonObject o = J.copy(f);
        long id = J.num(f, "id", 0);
        JsonArray likes = J.arr(f, "@likes");
        o.addProperty("isLiked", me >= 0 && containsNum(likes, me));
        o.addProperty("likesCount", likes.size());
        o.addProperty("commentsCount", comments("feed", id).size());
        o.add("feedOwner", J.has(f, "@ownerId") ? owner(J.num(f, "@ownerId", 0)) : null);
        if (J.has(f, "@productId")) {
            JsonObject p = store.byId("products", J.num(f, "@productId", 0));
            o.add("productModel", p == null ? null : new ShopRoutes(server).productView(p, me));
        }
        if (J.has(f, "@serviceId")) {
            JsonObject s = store.byId("bookingServices", J.num(f, "@serviceId", 0));
            if (s != null) {
                o.add("booking", J.o("appointmentId", J.num(s, "id", 0), "imageName", J.str(s, "image"),
                        "description", J.str(s, "title"), "duration", J.integer(s, "duration", 0),
                        "prices", ShopRoutes.payPrices(s), "isDeleted", false));
            }
        }
        if (J.has(f, "@eventId")) {
            JsonObject e = store.byId("events", J.num(f, "@eventId", 0));
            o.add("eventModel", e == null ? null : new EventRoutes(server).eventView(e, me));
        }
        if (J.has(f, "@couponCode")) {
            String code = J.str(f, "@couponCode");
            JsonObject cp = store.find("coupons", x -> code.equalsIgnoreCase(J.str(x, "couponCode")));
            if (cp != null) {
                o.add("couponFeed", J.o("couponCode", J.str(cp, "couponCode"), "description", J.str(cp, "description"),
                        "imageName", J.str(cp, "imageName"), "type", cp.get("type"),
                        "target", "booking".equals(J.str(cp, "@kind")) ? 1 : 0,
                        "percentDiscountAmount", J.has(cp, "percentDiscountAmount") ? J.str(cp, "percentDiscountAmount") : null,
                        "discounts", cp.has("discounts") ? cp.get("discounts") : new JsonArray()));
            }
        }
        return o;
    }

    /** Owner: the author of a post, a comment or a like. */
    JsonObject owner(long userId) {
        JsonObject u = store.byId("users", userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("userName", u == null ? "Deleted user" : fullName(u));
        o.addProperty("imageName", u == null ? null : J.str(u, "imageName"));
        o.addProperty("coverImage", u == null ? null : J.str(u, "coverImageName"));
        o.addProperty("isClient", u != null && J.integer(u, "memberType", 1) == 1);
        return o;
    }

    static void toggle(JsonArray likes, long userId) {
        if (containsNum(likes, userId)) removeNum(likes, userId);
        else likes.add(userId);
    }

    /** CommentModels of a post ("feed") or gallery file ("gallery"), newest first. */
    List<JsonObject> comments(String target, long targetId) {
        List<JsonObject> cs = store.all("comments", o -> target.equals(J.str(o, "@target")) && J.num(o, "@targetId", -1) == targetId);
        cs.sort(Comparator.comparingLong((JsonObject o) -> J.num(o, "id", 0)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : cs) out.add(commentView(cm));
        return out;
    }

    JsonObject commentView(JsonObject cm) {
        JsonObject o = J.copy(cm);
        o.add("commentOwner", owner(J.num(cm, "@ownerId", 0)));
        return o;
    }

    JsonObject addComment(String target, long targetId, String text, int me) {
        if (text == null || text.trim().isEmpty()) throw ApiError.bad("A comment needs text.");
        JsonObject cm = J.o("text", text, "createdOn", System.currentTimeMillis(), "@target", target, "@targetId", targetId, "@ownerId", me);
        store.insert("comments", cm);
        return commentView(cm);
    }

    JsonObject ownComment(String target, int id, int me) {
        JsonObject cm = need(store.find("comments", o -> target.equals(J.str(o, "@target")) && J.num(o, "id", -1) == id), "Comment");
        if (J.num(cm, "@ownerId", -1) != me) throw new ApiError(403, "Only the author can change this comment.");
        return cm;
    }

    void editComment(String target, int id, String text, int me) {
        if (text == null || text.trim().isEmpty()) throw ApiError.bad("A comment needs text.");
        JsonObject cm = store.find("comments", o -> J.num(o, "id", -1) == id);
        need(cm, "Comment");
        ownComment(J.str(cm, "@target"), id, me).addProperty("text", text);
    }

    void deleteComment(String target, int id, int me) {
        JsonObject cm = ownComment(target, id, me);
        store.remove("comments", o -> o == cm);
    }
}
