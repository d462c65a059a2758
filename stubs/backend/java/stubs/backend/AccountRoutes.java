/*
 * Stand-in for the app's REST backend, which can't be had here: MyAccountApi's account calls
 * (sign-up, sign-in, external login, forgot password, login types, password and contact changes,
 * device settings, profiles) and RefreshTokenApi. The history lists of MyAccountApi live with
 * their areas (ShopRoutes, BookingRoutes, FeedRoutes).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class AccountRoutes extends Routes {

    AccountRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("POST", "account/register/{uniqueDeviceIdentifier}", c -> {
            Map<String, String> f = c.form();
            String email = Call.field(f, "email");
            String password = Call.field(f, "Password");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("The Email field is not a valid e-mail address.");
            if (password == null || password.length() < 6) throw ApiError.bad("The Password must be at least 6 characters long.");
            if (server.auth.findByEmail(email) != null) throw ApiError.bad("Email '" + email.trim() + "' is already taken.");
            JsonObject u = new JsonObject();
            u.addProperty("email", email.trim());
            u.addProperty("@password", password);
            u.addProperty("memberType", 1);
            u.addProperty("@registered", J.now());
            u.addProperty("@deviceId", c.var("uniqueDeviceIdentifier"));
            u.add("accountSettings", J.copy(store.doc("defaultAccountSettings")));
            store.insert("users", u);
            return server.auth.issue(u);
        });
        r.pub("POST", "Token", c -> {
            Map<String, String> f = c.form();
            if (!"password".equals(Call.field(f, "grant_type"))) throw ApiError.bad("unsupported_grant_type");
            JsonObject u = server.auth.findByEmail(Call.field(f, "username"));
            if (u == null || !server.auth.passwordMatches(u, Call.field(f, "password"))) {
                throw ApiError.bad("The user name or password is incorrect.");
            }
            if (J.integer(u, "memberType", 1) != 1) throw ApiError.bad("The user name or password is incorrect.");
            return server.auth.issue(u);
        });
        r.pub("POST", "account/App/RefreshToken", c -> {
            JsonObject b = c.jsonObject();
            JsonObject u = server.auth.userOfRefresh(firstStr(b, "refreshToken", "token"));
            if (u == null) throw new ApiError(401, "The refresh token is invalid.");
            return server.auth.issue(u);
        });
        r.pub("GET", "Account/ExternalLoginV2", c -> {
            String token = c.q("accessToken");
            String provider = c.q("provider");
            if (token == null || token.isEmpty() || provider == null) throw ApiError.bad("accessToken and provider are required");
            JsonObject type = store.find("loginTypes", t -> provider.equalsIgnoreCase(J.str(t, "provider")));
            if (type == null || !J.bool(type, "isActive")) throw ApiError.bad("The login provider '" + provider + "' is not active.");
            // No provider can be asked here: the provider's token itself names the account.
            String key = provider.toLowerCase() + ":" + token;
            JsonObject u = store.find("users", o -> key.equals(J.str(o, "@external")));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("email", provider.toLowerCase() + "-" + Integer.toHexString(key.hashCode()) + "@external.example");
                u.addProperty("@external", key);
                u.addProperty("firstName", provider);
                u.addProperty("lastName", "user");
                u.addProperty("memberType", 1);
                u.add("accountSettings", J.copy(store.doc("defaultAccountSettings")));
                store.insert("users", u);
            }
            return server.auth.issue(u);
        });
        // The provider's sign-in page the app's web social login opens: a test provider that
        // hands back a provider token in the redirect (#access_token=...), which the app then
        // trades through Account/ExternalLoginV2.
        r.pub("GET", "Account/ExternalLogin", c -> {
            String provider = c.q("provider");
            String redirect = c.q("redirect_uri");
            if (provider == null || redirect == null) throw ApiError.bad("provider and redirect_uri are required");
            JsonObject type = store.find("loginTypes", t -> provider.equalsIgnoreCase(J.str(t, "provider")));
            if (type == null || !J.bool(type, "isActive")) throw ApiError.bad("The login provider '" + provider + "' is not active.");
            String token = provider.toLowerCase() + "-test-user";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + provider + "</title></head><body>"
                    + "<h1>Sign in with " + provider + " (test provider)</h1>"
                    + "<p><a id=\"continue\" href=\"" + redirect + "#access_token=" + token + "\">Continue as " + provider + " test user</a></p>"
                    + "</body></html>";
            return new Router.Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        r.pub("POST", "account/App/ForgotPassword", c -> {
            JsonObject b = c.jsonObject();
            String email = firstStr(b, "email");
            JsonObject u = server.auth.findByEmail(email);
            if (u == null) throw ApiError.bad("User with email '" + email + "' is not found.");
            // A reset link goes out by e-mail (kept in the outbox, see /dev/mail); the password
            // changes only when the link is opened.
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            store.insert("passwordResets", J.o("@clientId", J.num(u, "id", 0), "@token", token, "@used", false));
            store.insert("outbox", J.o("to", J.str(u, "email"), "subject", "Reset your password",
                    "body", "Open " + ShopRoutes.baseUrl(c) + "account/reset/" + token + " to get a new password.", "sent", J.now()));
            return null;
        });
        r.pub("GET", "account/reset/{token}", c -> {
            String token = c.var("token");
            JsonObject reset = need(store.find("passwordResets", o -> token.equals(J.str(o, "@token")) && !J.bool(o, "@used")), "Reset link");
            JsonObject u = need(store.byId("users", J.num(reset, "@clientId", 0)), "User");
            String password = Long.toString(Math.abs(new java.security.SecureRandom().nextLong()), 36).substring(0, 8);
            u.addProperty("@password", password);
            u.remove("@guest");
            reset.addProperty("@used", true);
            String html = "<!DOCTYPE html><html><body><p>Your new password: <b id=\"password\">" + password + "</b></p></body></html>";
            return new Router.Raw(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        r.pub("GET", "Config/Login", c -> store.list("loginTypes"));
        r.user("PUT", "Client/ChangePassword", c -> {
            JsonObject b = c.jsonObject();
            String current = firstStr(b, "currentPassword", "oldPassword", "current", "password");
            String next = firstStr(b, "newPassword", "new", "password2");
            if (!server.auth.passwordMatches(c.user, current)) throw ApiError.bad("Incorrect password.");
            if (next == null || next.length() < 6) throw ApiError.bad("The new password must be at least 6 characters long.");
            c.user.addProperty("@password", next);
            return null;
        });
        r.user("PUT", "Client/ContactInfo", c -> {
            JsonObject b = c.jsonObject();
            copyIfPresent(b, c.user, "firstName", "lastName", "phoneNumber");
            String email = firstStr(b, "email");
            if (email != null && !email.isEmpty()) setEmail(c.user, email);
            return null;
        });
        r.pub("GET", "Settings/Device/{uniqueDeviceIdentifier}", c -> {
            JsonObject s = c.user == null ? null : J.obj(c.user, "accountSettings");
            return s != null ? s : deviceSettings(c.var("uniqueDeviceIdentifier"));
        });
        r.pub("PUT", "Settings/Device/{uniqueDeviceIdentifier}", c -> {
            JsonObject b = c.jsonObject();
            JsonObject d = deviceSettings(c.var("uniqueDeviceIdentifier"));
            for (String k : b.keySet()) d.add(k, b.get(k));
            if (c.user != null) c.user.add("accountSettings", J.copy(d));
            return null;
        });
        r.pub("GET", "Client/Profile/{id}", c -> userProfile(c.intVar("id"), uid(c)));
        r.user("GET", "Client/AppProfile", c -> accountView(c.user));
        r.user("PUT", "Client/AppProfile", c -> {
            JsonObject b = c.jsonObject();
            copyIfPresent(b, c.user, "firstName", "lastName", "phoneNumber", "imageName", "coverImageName",
                    "birthday", "gender", "accountAddress");
            String email = firstStr(b, "email");
            if (email != null && !email.isEmpty()) setEmail(c.user, email);
            JsonObject s = J.obj(b, "accountSettings");
            if (s != null) c.user.add("accountSettings", s);
            return accountView(c.user);
        });
    }

    private void setEmail(JsonObject user, String email) {
        JsonObject other = server.auth.findByEmail(email);
        if (other != null && other != user) throw ApiError.bad("Email '" + email + "' is already taken.");
        user.addProperty("email", email.trim());
    }

    private static void copyIfPresent(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }

    JsonObject deviceSettings(String deviceId) {
        JsonObject d = new ConfigRoutes(server).device(deviceId);
        JsonObject s = J.obj(d, "settings");
        if (s == null) {
            s = J.copy(store.doc("defaultAccountSettings"));
            d.add("settings", s);
        }
        return s;
    }

    /** Properties of the Account model that the user record keeps. */
    static final String[] ACCOUNT_FIELDS = {"id", "firstName", "lastName", "email", "phoneNumber", "imageName", "coverImageName",
            "gender", "birthday", "accountAddress", "accountSettings"};

    /**
     * GET Client/AppProfile is read by the app both as Account and as AppProfile, so the answer
     * holds the fields of both: the user's account, and the profile header with its counters.
     */
    JsonObject accountView(JsonObject u) {
        JsonObject o = new JsonObject();
        int id = (int) J.num(u, "id", 0);
        for (String k : ACCOUNT_FIELDS) o.add(k, u.has(k) ? u.get(k) : null);
        o.addProperty("fullName", fullName(u));
        o.addProperty("backgroundImage", J.str(u, "coverImageName"));
        o.add("address", u.get("accountAddress"));
        o.addProperty("amountOfWishes", store.all("wishes", w -> J.num(w, "clientId", -1) == id).size());
        o.addProperty("amountOfPurchases", store.all("purchases", p -> J.num(p, "@clientId", -1) == id).size());
        o.addProperty("amountOfFeeds", store.all("feeds", f -> J.num(f, "@ownerId", -1) == id).size());
        o.addProperty("amountOfBookings", store.all("bookings", b -> J.num(b, "@clientId", -1) == id).size());
        return o;
    }

    /** UserProfile: another user as the profile screen shows it, with the conversation with me. */
    JsonObject userProfile(int id, int me) {
        JsonObject u = need(store.byId("users", id), "User");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("firstName", J.str(u, "firstName"));
        o.addProperty("lastName", J.str(u, "lastName"));
        o.addProperty("imageName", J.str(u, "imageName"));
        ChatRoutes chat = new ChatRoutes(server);
        JsonObject conv = me < 0 ? null : chat.conversationBetween(me, id);
        o.add("conversation", conv == null ? null : chat.conversationView(conv, me));
        return o;
    }
}
