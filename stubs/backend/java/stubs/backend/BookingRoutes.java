/*
 * Stand-in for the app's REST backend, which can't be had here: BookingApi (categories, services,
 * calendars, recommended dates, coupons, booking, declining) and the appointment history of
 * MyAccountApi.
 *
 * Staff members have weekly working hours (data: staff[].@hours, day name -> ["09:00-13:00", ...])
 * and serve the services that list them (@staffIds). A calendar day offers, per staff member, the
 * free windows their hours leave once their BOOKED bookings (of any service) and the past are
 * taken out; the app cuts them into start times by bookingConfig.bookingInterval. A booking checks
 * again that its slot is free and takes it; declining a booking frees it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BookingRoutes extends Routes {

    static final String BOOKED = "BOOKED", CANCELED = "CANCELED", COMPLETED = "COMPLETED";
    /** Calendars look at most this many days ahead, whatever the request asks. */
    static final int MAX_DAYS = 62;
    /** At most this many suggested combinations per day. */
    static final int MAX_COMBINATIONS = 64;

    BookingRoutes(BackendServer server) {
        super(server);
    }

    /** A free time window of one staff member. */
    static final class Window {
        final LocalDateTime start;
        final LocalDateTime end;

        Window(LocalDateTime start, LocalDateTime end) {
            this.start = start;
            this.end = end;
        }
    }

    /** A time taken by a staff member. */
    static final class Busy {
        final long staffId;
        final LocalDateTime start;
        final LocalDateTime end;

        Busy(long staffId, LocalDateTime start, LocalDateTime end) {
            this.staffId = staffId;
            this.start = start;
            this.end = end;
        }
    }

    @Override
    void register(Router r) {
        r.pub("GET", "v2/categories", c -> J.array(store.all("bookingCategories", null)));
        r.pub("GET", "v2/appointments", c -> {
            Integer categoryId = c.qInt("categoryId");
            JsonArray out = new JsonArray();
            for (JsonObject s : store.all("bookingServices", s -> categoryId == null || J.num(s, "@categoryId", -1) == categoryId)) {
                out.add(serviceView(s, true));
            }
            return out;
        });
        r.pub("GET", "v2/appointments/{appointmentId}", c -> appointmentView(service(c.intVar("appointmentId"))));
        r.pub("POST", "v2/calendar/{appointmentId}", c -> {
            JsonObject s = service(c.intVar("appointmentId"));
            LocalDateTime[] range = range(c.jsonObject());
            JsonArray days = new JsonArray();
            for (LocalDate d = range[0].toLocalDate(); !d.isAfter(range[1].toLocalDate()); d = d.plusDays(1)) {
                JsonArray sessions = new JsonArray();
                for (JsonObject st : staffOf(s)) {
                    for (Window w : freeWindows(st, d, range[0], new ArrayList<>())) {
                        if (ChronoUnit.MINUTES.between(w.start, w.end) < duration(s)) continue;
                        JsonObject session = new JsonObject();
                        session.add("staff", staffView(st));
                        session.add("service", serviceView(s, false));
                        session.addProperty("startTime", J.date(w.start));
                        session.addProperty("endTime", J.date(w.end));
                        sessions.add(session);
                    }
                }
                if (sessions.size() > 0) days.add(J.o("date", J.date(d.atStartOfDay()), "sessions", sessions));
            }
            return J.o("days", days);
        });
        r.pub("POST", "v2/calendar/{appointmentId}/suggested", c -> {
            JsonObject s = service(c.intVar("appointmentId"));
            JsonObject req = c.jsonObject();
            List<JsonObject> chain = chain(s, req);
            LocalDateTime[] range = range(req);
            JsonArray days = new JsonArray();
            for (LocalDate d = range[0].toLocalDate(); !d.isAfter(range[1].toLocalDate()); d = d.plusDays(1)) {
                JsonArray combos = combinations(chain, d, range[0]);
                if (combos.size() > 0) days.add(J.o("date", J.date(d.atStartOfDay()), "combinations", combos));
            }
            return J.o("days", days);
        });
        r.pub("POST", "v2/calendar/{appointmentId}/dates", c -> {
            JsonObject s = service(c.intVar("appointmentId"));
            JsonObject req = c.jsonObject();
            List<JsonObject> chain = chain(s, req);
            List<LocalDateTime> dates = dates(req);
            LocalDateTime from = dates.isEmpty() ? LocalDateTime.now() : dates.get(0);
            if (from.isBefore(LocalDateTime.now())) from = LocalDateTime.now();
            JsonArray out = new JsonArray();
            for (LocalDate d = from.toLocalDate(); out.size() < 5 && d.isBefore(from.toLocalDate().plusDays(MAX_DAYS)); d = d.plusDays(1)) {
                JsonArray combos = combinations(chain, d, from);
                if (combos.size() > 0) {
                    out.add(J.o("date", J.date(d.atStartOfDay())));
                }
            }
            return out;
        });
        r.pub("POST", "Coupon/booking", c -> new ShopRoutes(server).couponFor("booking", c.q("couponCode"), J.nums(c.json().getAsJsonArray())));
        r.user("POST", "v2/bookings/CreateBookingsWithInfo", c -> confirm(c));
        r.user("DELETE", "v2/bookings/{referenceNumber}", c -> {
            String ref = c.var("referenceNumber");
            int me = c.userId();
            JsonObject b = need(store.find("bookings", o -> ref.equalsIgnoreCase(J.str(o, "referenceNumber")) && J.num(o, "@clientId", -1) == me), "Booking");
            if (!BOOKED.equals(J.str(b, "status"))) throw ApiError.bad("Only a booked appointment can be cancelled.");
            long cancelMs = J.num(J.obj(store.doc("appConfig"), "appSettings"), "bookingCancellationTimeMs", 0);
            LocalDateTime start = firstStart(b);
            if (start != null && LocalDateTime.now().plusNanos(cancelMs * 1_000_000L).isAfter(start)) {
                throw ApiError.bad("It is too late to cancel this appointment.");
            }
            b.addProperty("status", CANCELED);
            return null;
        });
        r.user("GET", "v2/bookings/Profile", c -> {
            int me = c.userId();
            List<JsonObject> mine = store.all("bookings", b -> J.num(b, "@clientId", -1) == me);
            mine.sort(Comparator.comparingLong((JsonObject b) -> J.num(b, "id", 0)).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : mine) items.add(appointmentModel(b));
            return page(items, c.qInt("bookingInfoId"), null, "bookingInfoId");
        });
        r.user("GET", "v2/bookings/{bookingInfoId}", c -> {
            int id = c.intVar("bookingInfoId");
            int me = c.userId();
            return appointmentModel(need(store.find("bookings", b -> J.num(b, "id", -1) == id && J.num(b, "@clientId", -1) == me), "Appointment"));
        });
    }

    JsonObject service(long id) {
        return need(store.byId("bookingServices", id), "Service");
    }

    static int duration(JsonObject s) {
        return J.integer(s, "duration", 30);
    }

    List<JsonObject> staffOf(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : J.nums(s.has("@staffIds") ? s.getAsJsonArray("@staffIds") : null)) {
            JsonObject st = store.byId("staff", id);
            if (st != null) out.add(st);
        }
        return out;
    }

    /** Properties of the BookingService model that a service record keeps. */
    static final String[] SERVICE_FIELDS = {"id", "title", "description", "image", "duration", "prices", "deposits", "isGroupAppointment"};

    /** BookingService: a service as the app lists it, with the additional services it offers. */
    JsonObject serviceView(JsonObject s, boolean withAdditional) {
        JsonObject o = new JsonObject();
        for (String k : SERVICE_FIELDS) if (s.has(k)) o.add(k, s.get(k));
        JsonArray add = new JsonArray();
        if (withAdditional) {
            for (long id : J.nums(s.has("@additionalServiceIds") ? s.getAsJsonArray("@additionalServiceIds") : null)) {
                JsonObject a = store.byId("bookingServices", id);
                if (a != null) {
                    add.add(J.o("id", id, "name", J.str(a, "title"), "image", J.str(a, "image"), "prices", a.get("prices"),
                            "duration", duration(a)));
                }
            }
        }
        o.add("additionalServices", add);
        return o;
    }

    /** Appointment: what the calendar needs about a service. */
    JsonObject appointmentView(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("isGroupAppointment", J.bool(s, "isGroupAppointment"));
        o.addProperty("serviceDuration", duration(s));
        JsonArray staffs = new JsonArray();
        for (JsonObject st : staffOf(s)) staffs.add(staffView(st));
        o.add("staffs", staffs);
        return o;
    }

    /** Staff: id, name, image. */
    static JsonObject staffView(JsonObject st) {
        return J.o("id", J.num(st, "id", 0), "name", J.str(st, "name"), "image", J.str(st, "image"));
    }

    /** The services of a request in order: the main one, then the additional ones it names. */
    List<JsonObject> chain(JsonObject main, JsonObject req) {
        List<JsonObject> chain = new ArrayList<>();
        chain.add(main);
        JsonElement ids = first(req, "additionalServiceIds", "additionalServices", "servicesIds", "serviceIds", "additionalIds");
        if (ids != null && ids.isJsonArray()) {
            for (long id : J.nums(ids.getAsJsonArray())) chain.add(service(id));
        }
        return chain;
    }

    /** Date values of a request, in their order (from, to...). */
    static List<LocalDateTime> dates(JsonObject req) {
        List<LocalDateTime> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || e.getValue().getAsJsonPrimitive().isBoolean()) continue;
            String v = e.getValue().getAsString();
            if (v.length() >= 10 && (v.contains("-") || v.length() >= 12)) {
                LocalDateTime t = J.parseDate(v);
                if (t != null) out.add(t);
            }
        }
        return out;
    }

    static LocalDateTime[] range(JsonObject req) {
        List<LocalDateTime> d = dates(req);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = d.isEmpty() ? now : d.get(0);
        LocalDateTime to = d.size() < 2 ? from.plusMonths(1) : d.get(1);
        if (to.isBefore(from)) {
            LocalDateTime x = from;
            from = to;
            to = x;
        }
        if (from.isBefore(now)) from = now;
        if (to.isAfter(from.plusDays(MAX_DAYS))) to = from.plusDays(MAX_DAYS);
        return new LocalDateTime[]{from, to};
    }

    /** Working periods of a staff member on a day, from @hours (day name -> "HH:mm-HH:mm" list). */
    static List<Window> workingPeriods(JsonObject staff, LocalDate day) {
        List<Window> out = new ArrayList<>();
        JsonObject hours = J.obj(staff, "@hours");
        if (hours == null) return out;
        String name = day.getDayOfWeek().name();
        JsonElement periods = null;
        for (String k : hours.keySet()) {
            if (k.equalsIgnoreCase(name) || k.equalsIgnoreCase(name.substring(0, 3))
                    || k.equals(String.valueOf(day.getDayOfWeek().getValue() % 7))) {
                periods = hours.get(k);
            }
        }
        if (periods == null || !periods.isJsonArray()) return out;
        for (JsonElement p : periods.getAsJsonArray()) {
            String[] se = p.getAsString().split("-");
            LocalTime s = LocalTime.parse(se[0].trim());
            LocalTime e = LocalTime.parse(se[1].trim());
            out.add(new Window(day.atTime(s), day.atTime(e)));
        }
        return out;
    }

    /** Times taken by BOOKED bookings, plus extra ones (earlier parts of the same request). */
    List<Busy> busy(List<Busy> extra) {
        List<Busy> out = new ArrayList<>(extra);
        for (JsonObject b : store.all("bookings", b -> BOOKED.equals(J.str(b, "status")))) {
            for (JsonObject it : J.objs(b.has("@items") ? b.getAsJsonArray("@items") : null)) {
                out.add(new Busy(J.num(it, "staffId", -1), J.parseDate(J.str(it, "start")), J.parseDate(J.str(it, "end"))));
            }
        }
        return out;
    }

    /** The staff member's free windows on a day, starting no earlier than notBefore. */
    List<Window> freeWindows(JsonObject staff, LocalDate day, LocalDateTime notBefore, List<Busy> extra) {
        long staffId = J.num(staff, "id", -1);
        List<Window> free = new ArrayList<>();
        List<Busy> taken = busy(extra);
        for (Window w : workingPeriods(staff, day)) {
            List<Window> parts = new ArrayList<>();
            parts.add(new Window(w.start.isBefore(notBefore) ? roundUp(notBefore) : w.start, w.end));
            for (Busy b : taken) {
                if (b.staffId != staffId || b.start == null || b.end == null) continue;
                List<Window> next = new ArrayList<>();
                for (Window p : parts) {
                    if (!b.end.isAfter(p.start) || !b.start.isBefore(p.end)) {
                        next.add(p);
                        continue;
                    }
                    if (b.start.isAfter(p.start)) next.add(new Window(p.start, b.start));
                    if (b.end.isBefore(p.end)) next.add(new Window(b.end, p.end));
                }
                parts = next;
            }
            for (Window p : parts) if (p.end.isAfter(p.start)) free.add(p);
        }
        free.sort(Comparator.comparing(x -> x.start));
        return free;
    }

    /** A time rounded up to the booking interval (from the hour). */
    LocalDateTime roundUp(LocalDateTime t) {
        int step = Math.max(1, interval());
        LocalDateTime base = t.truncatedTo(ChronoUnit.HOURS);
        while (base.isBefore(t)) base = base.plusMinutes(step);
        return base;
    }

    int interval() {
        return J.integer(J.obj(store.doc("appConfig"), "bookingConfig"), "bookingInterval", 15);
    }

    /** Whether the staff member is free for [start, start+minutes) on that day. */
    boolean isFree(JsonObject staff, LocalDateTime start, int minutes, List<Busy> extra) {
        if (start.isBefore(LocalDateTime.now())) return false;
        LocalDateTime end = start.plusMinutes(minutes);
        for (Window w : freeWindows(staff, start.toLocalDate(), start.toLocalDate().atStartOfDay(), extra)) {
            if (!w.start.isAfter(start) && !w.end.isBefore(end)) return true;
        }
        return false;
    }

    /** SuggestedCalendar combinations of a chain of services on one day. */
    JsonArray combinations(List<JsonObject> chain, LocalDate day, LocalDateTime notBefore) {
        JsonArray out = new JsonArray();
        JsonObject main = chain.get(0);
        int step = Math.max(1, interval());
        for (JsonObject st : staffOf(main)) {
            for (Window w : freeWindows(st, day, notBefore, new ArrayList<>())) {
                for (LocalDateTime t = w.start; !t.plusMinutes(duration(main)).isAfter(w.end); t = t.plusMinutes(step)) {
                    JsonObject combo = tryChain(chain, st, t);
                    if (combo != null) out.add(combo);
                    if (out.size() >= MAX_COMBINATIONS) return out;
                }
            }
        }
        return out;
    }

    /** The main service at t by staff, then each additional service right after, by any free staff. */
    JsonObject tryChain(List<JsonObject> chain, JsonObject staff, LocalDateTime t) {
        List<Busy> planned = new ArrayList<>();
        JsonObject main = chain.get(0);
        planned.add(new Busy(J.num(staff, "id", -1), t, t.plusMinutes(duration(main))));
        JsonObject combo = J.o("staff", staffView(staff), "service", serviceView(main, false), "startTime", J.date(t));
        JsonArray next = new JsonArray();
        LocalDateTime cur = t.plusMinutes(duration(main));
        for (int i = 1; i < chain.size(); i++) {
            JsonObject s = chain.get(i);
            JsonObject chosen = null;
            for (JsonObject st2 : staffOf(s)) {
                if (isFree(st2, cur, duration(s), planned)) {
                    chosen = st2;
                    break;
                }
            }
            if (chosen == null) return null;
            planned.add(new Busy(J.num(chosen, "id", -1), cur, cur.plusMinutes(duration(s))));
            next.add(J.o("staff", staffView(chosen), "service", serviceView(s, false), "startTime", J.date(cur), "combinations", new JsonArray()));
            cur = cur.plusMinutes(duration(s));
        }
        combo.add("combinations", next);
        return combo;
    }

    private JsonObject confirm(Call c) {
        JsonObject req = c.jsonObject();
        JsonArray items = null;
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0
                    && e.getValue().getAsJsonArray().get(0).isJsonObject()
                    && e.getValue().getAsJsonArray().get(0).getAsJsonObject().has("serviceId")) {
                items = e.getValue().getAsJsonArray();
            }
        }
        if (items == null) throw ApiError.bad("No services to book.");
        JsonObject payment = null;
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("paymentType")) payment = e.getValue().getAsJsonObject();
        }
        JsonObject cur = new ShopRoutes(server).currency(c.user);
        Integer currencyId = payment == null ? null : firstInt(payment, "currencyId");
        if (currencyId != null) {
            for (JsonObject x : J.objs(J.arr(store.doc("appConfig"), "currencies"))) if (J.num(x, "id", -1) == currencyId) cur = x;
        }
        int curId = J.integer(cur, "id", 0);

        String code = null;
        JsonElement couponEl = first(req, "coupon", "couponCode");
        if (couponEl != null) code = couponEl.isJsonPrimitive() ? couponEl.getAsString() : firstStr(couponEl.getAsJsonObject(), "couponCode", "code");
        JsonObject coupon = code == null || code.trim().isEmpty() ? null : new ShopRoutes(server).findCoupon("booking", code);
        JsonArray couponIds = coupon == null || !J.has(coupon, "@applicantIds") ? null : coupon.getAsJsonArray("@applicantIds");

        List<Busy> planned = new ArrayList<>();
        JsonArray stored = new JsonArray();
        double total = 0, discount = 0, deposit = 0;
        for (JsonObject it : J.objs(items)) {
            JsonObject s = service(requireInt(it, "serviceId"));
            LocalDateTime start = null;
            for (String k : new String[]{"time", "startTime", "date", "startDate"}) if (start == null) start = J.parseDate(J.str(it, k));
            if (start == null) throw ApiError.bad("A time is required for '" + J.str(s, "title") + "'.");
            Integer staffId = firstInt(it, "staffId");
            JsonObject staff = null;
            for (JsonObject st : staffOf(s)) {
                if (staffId != null && staffId > 0 && J.num(st, "id", -1) != staffId) continue;
                if (isFree(st, start, duration(s), planned)) {
                    staff = st;
                    break;
                }
            }
            if (staff == null) throw new ApiError(409, "The time " + J.date(start) + " for '" + J.str(s, "title") + "' is no longer free.");
            LocalDateTime end = start.plusMinutes(duration(s));
            planned.add(new Busy(J.num(staff, "id", -1), start, end));
            double price = ShopRoutes.price(ShopRoutes.payPrices(s), curId);
            double disc = coupon != null && (couponIds == null || couponIds.size() == 0 || containsNum(couponIds, J.num(s, "id", 0)))
                    ? ShopRoutes.lineDiscount(coupon, price, curId) : 0;
            total += price;
            discount += disc;
            deposit += ShopRoutes.price(s.has("deposits") ? s.getAsJsonArray("deposits") : null, curId);
            stored.add(J.o("serviceId", J.num(s, "id", 0), "staffId", J.num(staff, "id", 0), "start", J.date(start), "end", J.date(end),
                    "price", ShopRoutes.round2(price)));
        }
        boolean isFull = payment == null || !payment.has("isFull") || J.bool(payment, "isFull");
        double toPay = ShopRoutes.round2(isFull ? total - discount : Math.min(deposit, total - discount));
        // BookingPaymentInfo.paymentType is the PaymentType name (CASH, CREDIT_CARD).
        String paymentType = payment == null ? "CASH" : J.str(payment, "paymentType");
        int provider = payment == null ? 0 : J.integer(payment, "provider", 0);
        boolean byCard = ("CREDIT_CARD".equalsIgnoreCase(paymentType) || "0".equals(paymentType)) && provider > 0 && toPay > 0;

        JsonObject b = new JsonObject();
        b.addProperty("referenceNumber", reference());
        b.addProperty("@clientId", c.userId());
        b.addProperty("status", BOOKED);
        b.addProperty("bookingDate", J.now());
        b.addProperty("comment", firstStr(req, "comment"));
        b.add("currency", cur);
        b.addProperty("price", ShopRoutes.round2(total - discount));
        b.addProperty("discount", ShopRoutes.round2(discount));
        b.addProperty("deposit", ShopRoutes.round2(deposit));
        b.addProperty("amount", toPay);
        b.add("@items", stored);
        b.addProperty("@paid", !byCard);
        b.addProperty("@couponCode", code);
        store.insert("bookings", b);

        JsonObject purchaseResponse = new JsonObject();
        purchaseResponse.addProperty("paymentProviderType", byCard ? provider : 0);
        purchaseResponse.addProperty("redirectUrl", byCard ? ShopRoutes.baseUrl(c) + "payment/booking/" + J.num(b, "id", 0) : null);
        purchaseResponse.add("parameters", null);
        JsonObject resp = new JsonObject();
        resp.add("bookingConfirmInfo", appointmentModel(b));
        resp.add("purchaseResponse", purchaseResponse);
        return resp;
    }

    private String reference() {
        while (true) {
            String ref = "BK" + (100000 + new java.util.Random().nextInt(900000));
            if (store.find("bookings", b -> ref.equals(J.str(b, "referenceNumber"))) == null) return ref;
        }
    }

    static LocalDateTime firstStart(JsonObject b) {
        LocalDateTime first = null;
        for (JsonObject it : J.objs(b.has("@items") ? b.getAsJsonArray("@items") : null)) {
            LocalDateTime s = J.parseDate(J.str(it, "start"));
            if (s != null && (first == null || s.isBefore(first))) first = s;
        }
        return first;
    }

    /** AppointmentModel: one booking as the history screens show it. */
    JsonObject appointmentModel(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("bookingInfoId", J.num(b, "id", 0));
        o.addProperty("bookingId", J.num(b, "id", 0));
        o.addProperty("referenceNumber", J.str(b, "referenceNumber"));
        String status = J.str(b, "status");
        LocalDateTime start = firstStart(b);
        LocalDateTime lastEnd = null;
        int minutes = 0;
        for (JsonObject it : J.objs(b.getAsJsonArray("@items"))) {
            LocalDateTime s = J.parseDate(J.str(it, "start"));
            LocalDateTime e = J.parseDate(J.str(it, "end"));
            if (lastEnd == null || e.isAfter(lastEnd)) lastEnd = e;
            minutes += (int) ChronoUnit.MINUTES.between(s, e);
        }
        if (BOOKED.equals(status) && lastEnd != null && lastEnd.isBefore(LocalDateTime.now())) status = COMPLETED;
        long cancelMs = J.num(J.obj(store.doc("appConfig"), "appSettings"), "bookingCancellationTimeMs", 0);
        o.addProperty("bookingDate", start == null ? J.str(b, "bookingDate") : J.date(start));
        o.addProperty("status", status);
        JsonArray services = new JsonArray();
        JsonArray staffs = new JsonArray();
        for (JsonObject it : J.objs(b.getAsJsonArray("@items"))) {
            JsonObject s = store.byId("bookingServices", J.num(it, "serviceId", 0));
            JsonObject st = store.byId("staff", J.num(it, "staffId", 0));
            JsonObject price = J.o("currency", b.get("currency"), "value", J.dbl(it, "price", 0));
            services.add(J.o("name", s == null ? null : J.str(s, "title"), "duration", s == null ? 0 : duration(s), "price", price,
                    "startDate", J.str(it, "start"), "endDate", J.str(it, "end")));
            if (st != null) {
                staffs.add(J.o("name", J.str(st, "name"), "imageName", J.str(st, "image"), "comment", J.str(st, "@description")));
            }
        }
        o.add("appointmentServices", services);
        o.add("appointmentStaffs", staffs);
        o.add("currency", b.get("currency"));
        o.addProperty("price", J.dbl(b, "price", 0));
        o.addProperty("deposit", J.dbl(b, "deposit", 0));
        o.addProperty("discount", J.dbl(b, "discount", 0));
        o.addProperty("duration", minutes);
        o.addProperty("isAbleToCancel", BOOKED.equals(status) && start != null
                && !LocalDateTime.now().plusNanos(cancelMs * 1_000_000L).isAfter(start));
        return o;
    }
}
