/*
 * Stand-in for the app's REST backend, which can't be had here: accounts and tokens.
 *
 * Access and refresh tokens are signed strings naming the user and an expiry time, so they stay
 * good across restarts of the server for the seeded users. An access token lives
 * backend.tokenLifetime seconds (system property, default 3600; /dev/config?tokenLifetime=N
 * changes it at run time); a refresh token does not expire. The app sends
 * "Authorization: bearer  <token>" (two spaces), which is parsed leniently.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

final class Auth {

    private final Store store;
    private final byte[] secret;
    private final SecureRandom random = new SecureRandom();
    volatile long accessLifetimeSeconds;

    Auth(Store store) {
        this.store = store;
        this.secret = System.getProperty("backend.secret", "app11508-backend-stand-in").getBytes(StandardCharsets.UTF_8);
        this.accessLifetimeSeconds = Long.getLong("backend.tokenLifetime", 3600L);
    }

    /** The AccessTokenResponseModel for a user (property names of the model). */
    JsonObject issue(JsonObject user) {
        long id = J.num(user, "id", 0);
        long exp = System.currentTimeMillis() + accessLifetimeSeconds * 1000L;
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", sign("a", id, exp));
        o.addProperty("tokenType", "bearer");
        o.addProperty("expiresIn", accessLifetimeSeconds);
        o.addProperty("refreshToken", sign("r", id, Long.MAX_VALUE));
        o.addProperty("userName", J.str(user, "email"));
        return o;
    }

    /** The user an access token names, or null when it is missing, forged or expired. */
    JsonObject userOfAccess(String token) {
        return userOf(token, "a");
    }

    JsonObject userOfRefresh(String token) {
        return userOf(token, "r");
    }

    /** The token of an Authorization header ("bearer  xyz", "Bearer xyz"...), or null. */
    static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (h.toLowerCase().startsWith("bearer")) h = h.substring(6).trim();
        return h.isEmpty() || h.equals("null") ? null : h;
    }

    JsonObject findByEmail(String email) {
        if (email == null) return null;
        String e = email.trim();
        return store.find("users", u -> e.equalsIgnoreCase(J.str(u, "email")));
    }

    boolean passwordMatches(JsonObject user, String password) {
        return password != null && password.equals(J.str(user, "@password"));
    }

    private JsonObject userOf(String token, String kind) {
        if (token == null) return null;
        int dot = token.lastIndexOf('.');
        if (dot <= 0) return null;
        String payload = token.substring(0, dot);
        if (!mac(payload).equals(token.substring(dot + 1))) return null;
        String[] p;
        try {
            p = new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8).split("\\|");
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (p.length < 3 || !p[0].equals(kind)) return null;
        long exp = Long.parseLong(p[2]);
        if (System.currentTimeMillis() > exp) return null;
        long id = Long.parseLong(p[1]);
        JsonObject u = store.byId("users", id);
        if (u == null || J.bool(u, "@blocked")) return null;
        return u;
    }

    private String sign(String kind, long userId, long exp) {
        byte[] nonce = new byte[6];
        random.nextBytes(nonce);
        String raw = kind + "|" + userId + "|" + exp + "|" + Base64.getUrlEncoder().withoutPadding().encodeToString(nonce);
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
        return payload + "." + mac(payload);
    }

    private String mac(String payload) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(m.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
