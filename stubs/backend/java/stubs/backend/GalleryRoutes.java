/*
 * Stand-in for the app's REST backend, which can't be had here: GalleryApi (albums, album files,
 * likes, share counts, comments). Likes are kept as @likes (user ids) on each file, shares as
 * @amountOfShares (the app shows no share count).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GalleryRoutes extends Routes {

    GalleryRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("GET", "v2/Album", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : store.all("albums", null)) items.add(albumView(a));
            return page(items, c.qInt("id"), c.qInt("count"));
        });
        r.pub("GET", "v2/AlbumFiles", c -> {
            Integer albumId = c.qInt("albumId");
            return page(files(albumId, uid(c)), c.qInt("id"), c.qInt("count"));
        });
        r.pub("GET", "AlbumFiles/All", c -> page(files(null, uid(c)), c.qInt("id"), c.qInt("count")));
        r.user("POST", "AlbumFiles/Like", c -> {
            JsonObject f = file(requireInt(c.jsonObject(), "id", "albumFileId"));
            FeedRoutes.toggle(J.arr(f, "@likes"), c.userId());
            return null;
        });
        r.pub("POST", "AlbumFiles/IncrementAmountOfShares/{albumFileId}", c -> {
            JsonObject f = file(c.intVar("albumFileId"));
            f.addProperty("@amountOfShares", J.integer(f, "@amountOfShares", 0) + 1);
            return null;
        });
        r.pub("GET", "AlbumFile/Comments/{albumFileId}", c -> {
            JsonObject f = file(c.intVar("albumFileId"));
            return page(feed().comments("gallery", J.num(f, "id", 0)), c.qInt("id"), c.qInt("count"));
        });
        r.user("POST", "AlbumFileComment", c -> {
            JsonObject b = c.jsonObject();
            JsonObject f = file(requireInt(b, "albumFileId", "id"));
            return feed().addComment("gallery", J.num(f, "id", 0), firstStr(b, "text"), c.userId());
        });
        r.user("PUT", "AlbumFileComment", c -> {
            JsonObject b = c.jsonObject();
            feed().editComment("gallery", requireInt(b, "id"), firstStr(b, "text"), c.userId());
            return null;
        });
        r.user("DELETE", "AlbumFileComment/{id}", c -> {
            feed().deleteComment("gallery", c.intVar("id"), c.userId());
            return null;
        });
    }

    private FeedRoutes feed() {
        return new FeedRoutes(server);
    }

    JsonObject file(int id) {
        return need(store.byId("albumFiles", id), "Album file");
    }

    JsonObject albumView(JsonObject a) {
        JsonObject o = J.copy(a);
        long id = J.num(a, "id", 0);
        List<JsonObject> fs = store.all("albumFiles", f -> J.num(f, "@albumId", -1) == id);
        o.addProperty("itemsCount", fs.size());
        if (!J.has(o, "imageName") && !fs.isEmpty()) o.addProperty("imageName", J.str(fs.get(0), "imageName"));
        return o;
    }

    /** AlbumFiles of one album (or all), newest first, as the user sees them. */
    List<JsonObject> files(Integer albumId, int me) {
        List<JsonObject> fs = store.all("albumFiles", f -> albumId == null || J.num(f, "@albumId", -1) == albumId);
        fs.sort(Comparator.comparingLong((JsonObject f) -> J.num(f, "id", 0)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : fs) {
            JsonObject o = J.copy(f);
            o.addProperty("isLiked", me >= 0 && containsNum(J.arr(f, "@likes"), me));
            o.addProperty("amountOfLikes", J.arr(f, "@likes").size());
            o.addProperty("amountOfComments", feed().comments("gallery", J.num(f, "id", 0)).size());
            out.add(o);
        }
        return out;
    }
}
