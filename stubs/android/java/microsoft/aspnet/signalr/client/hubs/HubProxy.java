// Stand-in for the unserved ASP.NET SignalR Java client: one hub of a connection, holding the
// handlers of the hub methods the server calls. Method names compare case-insensitively.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubProxy {

    private static final class Subscription<E> {
        final SubscriptionHandler1<E> handler;
        final Class<E> type;

        Subscription(SubscriptionHandler1<E> handler, Class<E> type) {
            this.handler = handler;
            this.type = type;
        }

        void invoke(Gson gson, JsonElement argument) {
            handler.run(argument == null ? null : gson.fromJson(argument, type));
        }
    }

    private final String hubName;
    private final Map<String, List<Subscription<?>>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(String hubName) {
        this.hubName = hubName;
    }

    public String getHubName() {
        return hubName;
    }

    /** handler gets the first argument of each call of eventName, parsed into type. */
    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> type) {
        String key = eventName.toLowerCase(Locale.US);
        List<Subscription<?>> list = subscriptions.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(key, list);
        }
        list.add(new Subscription<>(handler, type));
    }

    /** Runs the handlers of method with its first argument; returns false when there are none. */
    boolean invoke(String method, JsonElement argument, Gson gson) {
        List<Subscription<?>> list = subscriptions.get(method.toLowerCase(Locale.US));
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Subscription<?> subscription : list) {
            subscription.invoke(gson, argument);
        }
        return true;
    }
}
