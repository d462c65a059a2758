/*
 * Stand-in for the app's REST backend, which can't be had here: ShopApi (categories, products,
 * wishes, coupons, purchases) and the purchase history of MyAccountApi, plus a tiny payment page
 * for web payments.
 *
 * A purchase's total is worked out here from the stored prices, never taken from the app: per
 * line, (picked dimension or product) price to pay (discount price when isDiscount) plus the paid
 * components, times the quantity; then shipping (delivery provider price, free from its minimum
 * when enabled, free with a FREE_SHIPPING coupon) minus the coupon's discount on the lines it
 * applies to. The currency is the one in the user's account settings (else the default one).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopRoutes extends Routes {

    /** The marker the app's WebPaymentFragment waits for in the payment page's address. */
    static final String PAYMENT_GUID = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9";

    static final int COUPON_PERCENT = 0, COUPON_MONEY = 1, COUPON_FREE_SHIPPING = 2;
    static final int DELIVERY = 1;
    static final int PAYMENT_CREDIT_CARD = 0;

    ShopRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("GET", "CategoryProduct/app/{parentId}", c -> {
            String p = c.var("parentId");
            Integer parent = p == null || p.isEmpty() || p.equals("null") ? null : Integer.valueOf(p);
            JsonArray out = new JsonArray();
            for (JsonObject cat : store.all("shopCategories", o -> equalsOrNull(J.intOrNull(o, "@parentId"), parent))) {
                out.add(categoryView(cat));
            }
            return out;
        });
        r.pub("GET", "v2/Product/App/ByCategory", c -> {
            Integer categoryId = c.qInt("categoryId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : store.all("products", p -> !J.bool(p, "isDeleted")
                    && (categoryId == null || J.num(p, "@categoryId", -1) == categoryId))) {
                items.add(productView(p, uid(c)));
            }
            return page(items, c.qInt("id"), c.qInt("count"));
        });
        r.pub("GET", "v2/Product/App/{id}", c -> productView(need(store.byId("products", c.intVar("id")), "Product"), uid(c)));
        r.user("POST", "Wish", c -> {
            int productId = requireInt(c.jsonObject(), "productId", "id");
            need(store.byId("products", productId), "Product");
            int me = c.userId();
            if (wishOf(me, productId) == null) {
                store.insert("wishes", J.o("clientId", me, "productId", productId, "created", J.now()));
            }
            return null;
        });
        r.user("DELETE", "Wish/{id}", c -> {
            int productId = c.intVar("id");
            int me = c.userId();
            if (!store.remove("wishes", w -> J.num(w, "clientId", -1) == me && J.num(w, "productId", -1) == productId)) {
                throw ApiError.notFound("Wish");
            }
            return null;
        });
        r.user("GET", "Wish", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : myWishes(c.userId())) {
                JsonObject p = store.byId("products", J.num(w, "productId", 0));
                if (p != null) out.add(productView(p, c.userId()));
            }
            return out;
        });
        r.user("GET", "Wish/Paginated", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject w : myWishes(c.userId())) {
                JsonObject p = store.byId("products", J.num(w, "productId", 0));
                if (p != null) items.add(wishView(w, p));
            }
            return page(items, c.qInt("wishId"), null, "wishId");
        });
        r.pub("POST", "Coupon/shop", c -> {
            List<Long> productIds = J.nums(c.json().getAsJsonArray());
            return couponFor("shop", c.q("couponCode"), productIds);
        });
        r.pub("POST", "v2/Purchase/Create", c -> createPurchase(c));
        r.user("DELETE", "Purchase", c -> {
            Integer id = c.qInt("purchaseId");
            int me = c.userId();
            JsonObject p = store.find("purchases", o -> id != null && J.num(o, "id", -1) == id && J.num(o, "@clientId", -2) == me);
            need(p, "Purchase");
            store.remove("purchases", o -> o == p);
            return null;
        });
        r.user("GET", "Purchase/MyPurchases", c -> {
            int me = c.userId();
            List<JsonObject> items = store.all("purchases", p -> J.num(p, "@clientId", -1) == me);
            items.sort(Comparator.comparingLong((JsonObject p) -> J.num(p, "id", 0)).reversed());
            return page(items, c.qInt("purchaseId"), null);
        });
        r.user("GET", "Purchase/{purchaseId}", c -> {
            int id = c.intVar("purchaseId");
            int me = c.userId();
            return need(store.find("purchases", o -> J.num(o, "id", -1) == id && J.num(o, "@clientId", -2) == me), "Purchase");
        });
        // The web payment page a purchase or booking paid by card is sent to.
        r.pub("GET", "payment/{kind}/{id}", c -> paymentPage(c));
        r.pub("GET", "payment/" + PAYMENT_GUID + "/{result}", c -> paymentResult(c));
    }

    static boolean equalsOrNull(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }

    JsonObject categoryView(JsonObject cat) {
        JsonObject o = J.copy(cat);
        long id = J.num(cat, "id", 0);
        o.addProperty("subCategoriesCount", store.all("shopCategories", x -> J.num(x, "@parentId", -1) == id).size());
        return o;
    }

    JsonObject productView(JsonObject p, int me) {
        JsonObject o = J.copy(p);
        long id = J.num(p, "id", 0);
        JsonObject cat = store.byId("shopCategories", J.num(p, "@categoryId", -1));
        if (cat != null) o.addProperty("categoryName", J.str(cat, "name"));
        o.addProperty("isWished", me >= 0 && wishOf(me, id) != null);
        for (String k : new String[]{"additionalProducts", "productsForSet"}) {
            JsonArray ids = J.has(p, "@" + k) ? p.getAsJsonArray("@" + k) : new JsonArray();
            JsonArray out = new JsonArray();
            for (long other : J.nums(ids)) {
                JsonObject op = store.byId("products", other);
                if (op == null) continue;
                JsonObject a = new JsonObject();
                a.addProperty("productId", other);
                a.addProperty("productName", J.str(op, "name"));
                a.addProperty("imageName", firstImage(op));
                for (String f : new String[]{"prices", "discountPrices", "isDiscount", "discount", "dimensions"}) {
                    if (op.has(f)) a.add(f, op.get(f));
                }
                out.add(a);
            }
            o.add(k, out);
        }
        return o;
    }

    static String firstImage(JsonObject p) {
        for (JsonObject f : J.objs(p.has("files") ? p.getAsJsonArray("files") : null)) {
            String n = J.str(f, "imageName");
            if (n != null) return n;
        }
        return J.str(p, "imageName");
    }

    JsonObject wishView(JsonObject w, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("wishId", J.num(w, "id", 0));
        o.addProperty("productId", J.num(p, "id", 0));
        o.addProperty("name", J.str(p, "name"));
        o.add("prices", effectivePrices(p));
        JsonArray pictures = new JsonArray();
        for (JsonObject f : J.objs(p.has("files") ? p.getAsJsonArray("files") : null)) {
            if (J.has(f, "imageName")) pictures.add(J.str(f, "imageName"));
        }
        o.add("pictures", pictures);
        return o;
    }

    /** The prices to pay: discount prices when discounted (per dimension, if any, the lowest). */
    static JsonArray effectivePrices(JsonObject p) {
        JsonArray dims = p.has("dimensions") && p.get("dimensions").isJsonArray() ? p.getAsJsonArray("dimensions") : null;
        if (dims != null && dims.size() > 0) {
            JsonArray all = new JsonArray();
            for (JsonObject d : J.objs(dims)) for (JsonElement e : payPrices(d)) all.add(e);
            return all;
        }
        return payPrices(p);
    }

    static JsonArray payPrices(JsonObject priced) {
        String k = J.bool(priced, "isDiscount") ? "discountPrices" : "prices";
        return priced.has(k) && priced.get(k).isJsonArray() ? priced.getAsJsonArray(k) : new JsonArray();
    }

    /** ShopPriceExtractor.extract: the price in the currency, else the first, else 0. */
    static double price(JsonArray prices, int currencyId) {
        if (prices == null || prices.size() == 0) return 0.0;
        for (JsonObject p : J.objs(prices)) if (J.num(p, "currencyId", -2) == currencyId) return J.dbl(p, "value", 0);
        return J.dbl(prices.get(0).getAsJsonObject(), "value", 0);
    }

    JsonObject wishOf(int me, long productId) {
        return store.find("wishes", w -> J.num(w, "clientId", -1) == me && J.num(w, "productId", -1) == productId);
    }

    List<JsonObject> myWishes(int me) {
        List<JsonObject> ws = store.all("wishes", w -> J.num(w, "clientId", -1) == me);
        ws.sort(Comparator.comparingLong((JsonObject w) -> J.num(w, "id", 0)).reversed());
        return ws;
    }

    /** The user's currency (account settings), else the app's default currency. */
    JsonObject currency(JsonObject user) {
        JsonObject settings = user == null ? null : J.obj(user, "accountSettings");
        long id = settings == null ? -1 : J.num(settings, "currencyId", -1);
        JsonArray currencies = J.arr(store.doc("appConfig"), "currencies");
        for (JsonObject cur : J.objs(currencies)) if (J.num(cur, "id", -2) == id) return cur;
        for (JsonObject cur : J.objs(currencies)) if (J.bool(cur, "@isDefault")) return cur;
        if (currencies.size() == 0) throw new ApiError(500, "no currencies configured");
        return currencies.get(0).getAsJsonObject();
    }

    /** A coupon (kind "shop" or "booking") checked against the ids it is asked for: CouponModel. */
    JsonObject couponFor(String kind, String code, List<Long> ids) {
        JsonObject coupon = findCoupon(kind, code);
        JsonArray applicants = new JsonArray();
        JsonArray allowed = J.has(coupon, "@applicantIds") ? coupon.getAsJsonArray("@applicantIds") : null;
        for (Long id : ids) {
            if (allowed == null || allowed.size() == 0 || containsNum(allowed, id)) {
                if (!containsNum(applicants, id)) applicants.add(id);
            }
        }
        if (applicants.size() == 0 && J.integer(coupon, "type", 0) != COUPON_FREE_SHIPPING) {
            throw ApiError.bad("The coupon '" + code + "' does not apply to these items.");
        }
        JsonObject o = new JsonObject();
        o.add("type", coupon.get("type"));
        o.add("applicantIds", applicants);
        o.add("percentDiscountAmount", coupon.get("percentDiscountAmount"));
        o.add("discounts", coupon.has("discounts") ? coupon.get("discounts") : new JsonArray());
        return o;
    }

    JsonObject findCoupon(String kind, String code) {
        if (code == null || code.trim().isEmpty()) throw ApiError.bad("couponCode is required");
        JsonObject coupon = store.find("coupons", o -> code.trim().equalsIgnoreCase(J.str(o, "couponCode"))
                && kind.equalsIgnoreCase(J.str(o, "@kind")));
        if (coupon == null) throw ApiError.bad("The coupon '" + code + "' is not valid.");
        LocalDateTime expires = J.parseDate(J.str(coupon, "@expires"));
        if (expires != null && expires.isBefore(LocalDateTime.now())) throw ApiError.bad("The coupon '" + code + "' has expired.");
        return coupon;
    }

    /** The discount of a coupon on one line: percent of it, or the money value (at most the line). */
    static double lineDiscount(JsonObject coupon, double line, int currencyId) {
        int type = J.integer(coupon, "type", COUPON_PERCENT);
        if (J.has(coupon, "percentDiscountAmount") && type == COUPON_PERCENT) {
            return line * J.dbl(coupon, "percentDiscountAmount", 0) / 100.0;
        }
        if (type == COUPON_MONEY) {
            for (JsonObject d : J.objs(coupon.has("discounts") ? coupon.getAsJsonArray("discounts") : null)) {
                if (J.num(d, "currencyId", -2) == currencyId) return Math.min(line, J.dbl(d, "value", 0));
            }
        }
        return 0.0;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    private JsonObject createPurchase(Call c) {
        JsonObject req = c.jsonObject();
        JsonObject settings = J.obj(store.doc("appConfig"), "appSettings");
        JsonObject cur = currency(c.user);
        int currencyId = J.integer(cur, "id", 0);
        JsonArray lines = first(req, "products", "orderProducts") == null ? null : first(req, "products", "orderProducts").getAsJsonArray();
        if (lines == null || lines.size() == 0) throw ApiError.bad("The purchase has no products.");

        JsonObject coupon = null;
        String code = firstStr(req, "couponCode");
        if (code != null && !code.trim().isEmpty()) coupon = findCoupon("shop", code);
        JsonArray couponIds = coupon == null || !J.has(coupon, "@applicantIds") ? null : coupon.getAsJsonArray("@applicantIds");

        double subtotal = 0, discount = 0;
        JsonArray appProducts = new JsonArray();
        List<Runnable> stockChanges = new ArrayList<>();
        for (JsonObject line : J.objs(lines)) {
            int productId = requireInt(line, "productId", "id");
            int qty = J.integer(line, "quantity", 1);
            if (qty <= 0) throw ApiError.bad("A quantity must be positive.");
            JsonObject p = store.byId("products", productId);
            if (p == null || J.bool(p, "isDeleted")) throw ApiError.bad("Product " + productId + " is not available.");
            JsonObject priced = p;
            Integer dimensionId = firstInt(line, "dimensionId");
            JsonArray dims = p.has("dimensions") && p.get("dimensions").isJsonArray() ? p.getAsJsonArray("dimensions") : new JsonArray();
            if (dimensionId != null) {
                priced = null;
                for (JsonObject d : J.objs(dims)) if (J.num(d, "id", -1) == dimensionId) priced = d;
                if (priced == null) throw ApiError.bad("Product " + productId + " has no dimension " + dimensionId + ".");
            } else if (dims.size() > 0) {
                throw ApiError.bad("Pick a dimension of '" + J.str(p, "name") + "'.");
            }
            final JsonObject stockHolder = priced;
            int stock = J.integer(stockHolder, "quantity", Integer.MAX_VALUE);
            if (qty > stock) throw ApiError.bad("Only " + stock + " of '" + J.str(p, "name") + "' left in stock.");
            stockChanges.add(() -> {
                if (J.has(stockHolder, "quantity")) stockHolder.addProperty("quantity", J.integer(stockHolder, "quantity", 0) - qty);
            });
            double unit = price(payPrices(priced), currencyId);
            JsonArray appComponents = new JsonArray();
            int free = 0;
            for (JsonObject pc : J.objs(line.has("components") ? line.getAsJsonArray("components") : null)) {
                int componentId = requireInt(pc, "componentId", "id");
                JsonObject comp = null;
                for (JsonObject x : J.objs(p.has("components") ? p.getAsJsonArray("components") : null)) {
                    if (J.num(x, "id", -1) == componentId) comp = x;
                }
                if (comp == null) throw ApiError.bad("Product " + productId + " has no component " + componentId + ".");
                int freeQty = J.integer(pc, "freeQuantity", 0);
                int paidQty = J.integer(pc, "quantity", 0);
                if (freeQty < 0 || paidQty < 0) throw ApiError.bad("A component quantity must not be negative.");
                Integer max = J.intOrNull(comp, "componentQuantity");
                if (max != null && freeQty + paidQty > max) throw ApiError.bad("At most " + max + " of '" + J.str(comp, "productName") + "'.");
                free += freeQty;
                double compPrice = price(comp.has("prices") ? comp.getAsJsonArray("prices") : null, currencyId);
                unit += paidQty * compPrice;
                if (freeQty + paidQty > 0) {
                    appComponents.add(J.o("name", J.str(comp, "productName"), "imageName", J.str(comp, "imageName"),
                            "currency", cur, "price", round2(paidQty * compPrice), "priceWithDiscount", round2(paidQty * compPrice),
                            "amount", freeQty + paidQty, "@componentId", componentId));
                }
            }
            if (free > J.integer(p, "numberOfFreeComponents", 0)) {
                throw ApiError.bad("At most " + J.integer(p, "numberOfFreeComponents", 0) + " free components for '" + J.str(p, "name") + "'.");
            }
            double lineTotal = unit * qty;
            subtotal += lineTotal;
            double lineDisc = 0;
            if (coupon != null && (couponIds == null || couponIds.size() == 0 || containsNum(couponIds, productId))) {
                lineDisc = lineDiscount(coupon, lineTotal, currencyId);
                discount += lineDisc;
            }
            JsonObject ap = J.o("name", J.str(p, "name"), "imageName", firstImage(p),
                    "currency", cur, "price", round2(lineTotal), "priceWithDiscount", round2(lineTotal - lineDisc), "amount", qty,
                    "@productId", productId, "@dimensionId", dimensionId);
            ap.add("productComponents", appComponents);
            appProducts.add(ap);
        }

        double shipping = 0;
        JsonObject delivery = J.obj(req, "delivery");
        int deliveryType = delivery == null ? 0 : J.integer(delivery, "deliveryType", 0);
        if (deliveryType == DELIVERY) {
            if (settings != null && settings.has("isDeliveryPaymentAvailable") && !J.bool(settings, "isDeliveryPaymentAvailable")) {
                throw ApiError.bad("Delivery is not available.");
            }
            Integer providerId = firstInt(delivery, "shipmentProviderId");
            JsonObject provider = null;
            for (JsonObject dp : J.objs(J.arr(store.doc("appConfig"), "deliveryProviders"))) {
                if (providerId != null && J.num(dp, "id", -1) == providerId) provider = dp;
            }
            if (provider == null) throw ApiError.bad("Choose a delivery provider.");
            if (J.obj(delivery, "address") == null) throw ApiError.bad("A delivery address is required.");
            shipping = price(provider.has("shippingPrices") ? provider.getAsJsonArray("shippingPrices") : null, currencyId);
            if (J.bool(provider, "isMinimumPriceEnabled")
                    && subtotal >= price(provider.has("minPrices") ? provider.getAsJsonArray("minPrices") : null, currencyId)) {
                shipping = 0;
            }
            if (coupon != null && J.integer(coupon, "type", 0) == COUPON_FREE_SHIPPING) shipping = 0;
        }
        discount = Math.min(discount, subtotal);
        double total = round2(subtotal + shipping - discount);

        int paymentType = J.integer(req, "paymentType", PAYMENT_CREDIT_CARD);
        int provider = J.integer(req, "paymentProvider", 0);
        if (paymentType == 1 && settings != null && settings.has("isCashPaymentAvailable") && !J.bool(settings, "isCashPaymentAvailable")) {
            throw ApiError.bad("Cash payment is not available.");
        }
        boolean byCard = paymentType == PAYMENT_CREDIT_CARD && provider > 0 && total > 0;

        JsonObject user = c.user;
        if (user == null) user = guestClient(req, J.bool(req, "createAsNewClient"));
        for (Runnable r : stockChanges) r.run();
        JsonObject purchase = new JsonObject();
        purchase.addProperty("@clientId", J.num(user, "id", 0));
        purchase.addProperty("orderedDate", System.currentTimeMillis());
        purchase.addProperty("status", 0);
        purchase.add("currency", cur);
        purchase.addProperty("price", total);
        purchase.addProperty("shipmentPrice", round2(shipping));
        purchase.addProperty("discount", round2(discount));
        purchase.add("products", appProducts);
        purchase.addProperty("@subtotal", round2(subtotal));
        purchase.addProperty("@paymentType", paymentType);
        purchase.addProperty("@paymentProvider", provider);
        purchase.addProperty("@paid", !byCard);
        purchase.addProperty("@couponCode", code);
        purchase.addProperty("@comment", firstStr(req, "comment"));
        if (delivery != null) purchase.add("@delivery", delivery);
        store.insert("purchases", purchase);

        JsonObject resp = new JsonObject();
        if (byCard) {
            resp.addProperty("paymentProviderType", provider);
            resp.addProperty("redirectUrl", baseUrl(c) + "payment/purchase/" + J.num(purchase, "id", 0));
        } else {
            resp.addProperty("paymentProviderType", 0);
            resp.add("redirectUrl", null);
        }
        resp.add("parameters", null);
        resp.addProperty("@purchaseId", J.num(purchase, "id", 0));
        return resp;
    }

    /**
     * A purchase without sign-in belongs to the client of the delivery info's e-mail, made when
     * new: a guest, or with createAsNewClient a client account (no password yet: it is set
     * through forgot-password).
     */
    private JsonObject guestClient(JsonObject req, boolean asClient) {
        JsonObject info = J.obj(J.obj(req, "delivery"), "deliveryInfo");
        String email = info == null ? null : J.str(info, "email");
        if (email == null || email.isEmpty()) throw ApiError.bad("An e-mail address is required to buy without an account.");
        JsonObject u = server.auth.findByEmail(email);
        if (u != null) {
            if (asClient) u.remove("@guest");
            return u;
        }
        u = new JsonObject();
        u.addProperty("email", email.trim());
        u.addProperty("firstName", J.str(info, "firstName"));
        u.addProperty("lastName", J.str(info, "lastName"));
        u.addProperty("phoneNumber", J.str(info, "phone"));
        u.addProperty("memberType", 1);
        if (!asClient) u.addProperty("@guest", true);
        u.add("accountSettings", J.copy(store.doc("defaultAccountSettings")));
        return store.insert("users", u);
    }

    static String baseUrl(Call c) {
        String host = c.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private Router.Raw paymentPage(Call c) {
        String kind = c.var("kind");
        long id = c.longVar("id");
        JsonObject rec = store.byId(kind.equals("booking") ? "bookings" : "purchases", id);
        need(rec, "Payment");
        // A booking may ask only for its deposit (amount); a purchase asks for its price.
        double amount = J.dbl(rec, kind.equals("booking") ? "amount" : "price", 0);
        String ok = baseUrl(c) + "payment/" + PAYMENT_GUID + "/success?kind=" + kind + "&id=" + id;
        String cancel = baseUrl(c) + "payment/" + PAYMENT_GUID + "/cancel?kind=" + kind + "&id=" + id;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + "<h1>Test payment</h1><p>" + kind + " #" + id + ": " + String.format(java.util.Locale.US, "%.2f", amount) + "</p>"
                + "<p><a id=\"pay\" href=\"" + ok + "\">Pay</a></p><p><a id=\"cancel\" href=\"" + cancel + "\">Cancel</a></p>"
                + "</body></html>";
        return new Router.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private Router.Raw paymentResult(Call c) {
        String result = c.var("result");
        String kind = c.q("kind");
        Long id = c.qLong("id");
        if (id != null && "success".equals(result)) {
            JsonObject rec = store.byId("booking".equals(kind) ? "bookings" : "purchases", id);
            if (rec != null) rec.addProperty("@paid", true);
        }
        String html = "<!DOCTYPE html><html><body><h1>Payment " + result + "</h1></body></html>";
        return new Router.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
