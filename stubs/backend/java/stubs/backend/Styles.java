/*
 * Stand-in for the app's REST backend, which can't be had here: which look the app gets.
 *
 * The template style (TemplateType BLUEBERRY, SUBSTANCE, VIOLET_DREAMS) is written into the app
 * config's appStyle, and the menu style (MenuType ESSENTIAL, SUBSTANCE, VIOLET_DREAMS) into the
 * menu config's menuType. Chosen at start by the system properties backend.style and
 * backend.menuStyle, or at run time by GET /dev/style?style=..&menuStyle=.. (the app reads them on
 * its next start). The app has no Violet main/login template (TemplateFactory throws), so with
 * VIOLET_DREAMS the main and login templates stay BLUEBERRY; the feed, shop, gallery and booking
 * templates are Violet. backend.privateApp=true and backend.loginStyle=LOGIN_ONE|LOGIN_TWO (or
 * privateApp=..&loginStyle=.. on /dev/style) put the app behind its private login screen.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Styles {

    static final List<String> TEMPLATE_TYPES = Arrays.asList("BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS");
    static final List<String> MENU_TYPES = Arrays.asList("ESSENTIAL", "SUBSTANCE", "VIOLET_DREAMS");
    /** appStyle properties that take a TemplateType; the main/login ones cannot be Violet. */
    static final List<String> MAIN_KEYS = Arrays.asList("mainTemplateType", "mainTemplate");

    private Styles() {
    }

    /** Also the private-app wall and its login screen (LOGIN_ONE, LOGIN_TWO), when given. */
    static void applyLogin(Store store, String privateApp, String loginStyle) {
        if (privateApp != null && !privateApp.isEmpty()) {
            store.doc("appConfig").addProperty("isPrivateApp", Boolean.parseBoolean(privateApp));
        }
        if (loginStyle != null && !loginStyle.isEmpty()) {
            String l = loginStyle.toUpperCase(Locale.ENGLISH);
            if (!l.equals("LOGIN_ONE") && !l.equals("LOGIN_TWO")) throw ApiError.bad("loginStyle must be LOGIN_ONE or LOGIN_TWO");
            JsonObject appStyle = J.obj(store.doc("appConfig"), "appStyle");
            if (appStyle != null) appStyle.addProperty("loginTemplate", l);
        }
    }

    static void apply(Store store, String style, String menuStyle) {
        if (style != null && !style.isEmpty()) {
            String s = style.toUpperCase(Locale.ENGLISH);
            if (s.equals("VIOLET")) s = "VIOLET_DREAMS";
            if (!TEMPLATE_TYPES.contains(s)) throw ApiError.bad("style must be one of " + TEMPLATE_TYPES);
            JsonObject appStyle = J.obj(store.doc("appConfig"), "appStyle");
            if (appStyle == null) {
                appStyle = new JsonObject();
                store.doc("appConfig").add("appStyle", appStyle);
            }
            for (String k : appStyle.keySet().toArray(new String[0])) {
                String v = J.str(appStyle, k);
                if (v == null || !TEMPLATE_TYPES.contains(v)) continue;
                boolean main = MAIN_KEYS.contains(k);
                appStyle.addProperty(k, main && s.equals("VIOLET_DREAMS") ? "BLUEBERRY" : s);
            }
        }
        if (menuStyle != null && !menuStyle.isEmpty()) {
            String m = menuStyle.toUpperCase(Locale.ENGLISH);
            if (m.equals("VIOLET")) m = "VIOLET_DREAMS";
            if (m.equals("BLUEBERRY")) m = "ESSENTIAL";
            if (!MENU_TYPES.contains(m)) throw ApiError.bad("menuStyle must be one of " + MENU_TYPES);
            store.doc("menuConfig").addProperty("menuType", m);
        }
    }
}
