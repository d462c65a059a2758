/*
 * Stand-in for the app's REST backend, which can't be had here: EventApi (event list, details,
 * subscribing, the month calendar and the events of a day). Events keep their times as
 * @start/@end (local date-times) and their subscribers as @subscribers (user ids); @capacity, when
 * set, limits the subscribers.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EventRoutes extends Routes {

    EventRoutes(BackendServer server) {
        super(server);
    }

    @Override
    void register(Router r) {
        r.pub("GET", "AppEvent", c -> {
            List<JsonObject> es = store.all("events", null);
            LocalDateTime now = LocalDateTime.now();
            // Coming and running events first (soonest first), then past ones (latest first).
            es.sort(Comparator.comparing((JsonObject e) -> end(e).isBefore(now))
                    .thenComparing((a, b) -> end(a).isBefore(now) ? start(b).compareTo(start(a)) : start(a).compareTo(start(b))));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : es) items.add(eventView(e, uid(c)));
            Long last = c.qLong("appEventId");
            return page(items, last, c.qInt("count"), "id");
        });
        r.pub("GET", "AppEvent/{eventId}", c -> eventView(event(c.longVar("eventId")), uid(c)));
        r.user("GET", "AppEvent/{eventId}/Subscribe", c -> {
            JsonObject e = event(c.longVar("eventId"));
            JsonArray subs = J.arr(e, "@subscribers");
            int me = c.userId();
            if (containsNum(subs, me)) return null;
            if (end(e).isBefore(LocalDateTime.now())) throw ApiError.bad("This event is over.");
            if (J.has(e, "@capacity") && subs.size() >= J.integer(e, "@capacity", 0)) throw ApiError.bad("This event is full.");
            subs.add(me);
            return null;
        });
        r.user("GET", "AppEvent/{eventId}/Unsubscribe", c -> {
            JsonObject e = event(c.longVar("eventId"));
            JsonArray subs = J.arr(e, "@subscribers");
            if (!containsNum(subs, c.userId())) throw ApiError.bad("You are not subscribed to this event.");
            removeNum(subs, c.userId());
            return null;
        });
        r.pub("GET", "AppEvent/ByMonthDay", c -> {
            LocalDate day = dayOf(c.qLong("dateStamp"));
            LocalDate first = day.withDayOfMonth(1);
            JsonArray out = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                final LocalDate dd = d;
                boolean any = !store.all("events", e -> on(e, dd)).isEmpty();
                out.add(J.o("day", J.date(d.atStartOfDay()), "isEventsExists", any));
            }
            return out;
        });
        r.pub("GET", "AppEvent/ByDate", c -> {
            LocalDate day = dayOf(c.qLong("dateStamp"));
            JsonArray out = new JsonArray();
            List<JsonObject> es = store.all("events", e -> on(e, day));
            es.sort(Comparator.comparing(EventRoutes::start));
            for (JsonObject e : es) out.add(eventView(e, uid(c)));
            return out;
        });
    }

    static LocalDate dayOf(Long ms) {
        if (ms == null) throw ApiError.bad("dateStamp is required");
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDateTime start(JsonObject e) {
        LocalDateTime t = J.parseDate(J.str(e, "@start"));
        return t == null ? LocalDateTime.now() : t;
    }

    static LocalDateTime end(JsonObject e) {
        LocalDateTime t = J.parseDate(J.str(e, "@end"));
        return t == null ? start(e).plusHours(2) : t;
    }

    static boolean on(JsonObject e, LocalDate d) {
        return !start(e).toLocalDate().isAfter(d) && !end(e).toLocalDate().isBefore(d);
    }

    JsonObject event(long id) {
        return need(store.byId("events", id), "Event");
    }

    /** Event as the app reads it. */
    JsonObject eventView(JsonObject e, int me) {
        JsonObject o = J.copy(e);
        JsonArray subs = J.arr(e, "@subscribers");
        boolean subscribed = me >= 0 && containsNum(subs, me);
        boolean full = J.has(e, "@capacity") && subs.size() >= J.integer(e, "@capacity", 0);
        o.addProperty("startDate", J.date(start(e)));
        o.addProperty("endDate", J.date(end(e)));
        o.addProperty("isSubscribed", subscribed);
        // The app reads canSubscribe as "may join": off once the user attends (isSubscribed then shows the cancel).
        o.addProperty("canSubscribe", !end(e).isBefore(LocalDateTime.now()) && !subscribed && !full);
        return o;
    }
}
