// Stand-in for the unserved ASP.NET SignalR Java client: only the members this app calls. start()
// opens, on a background thread, GET <url>/connect?<queryString> with HttpURLConnection; the server
// keeps the response open and writes one JSON object a line, {"H":hub,"M":method,"A":[payload]},
// and each line goes to the handlers registered through createHubProxy(H).on(M, ...) with A[0]
// parsed by Gson (LOWER_CASE_WITH_UNDERSCORES). Hub and method names compare case-insensitively.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubConnection {

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    private final Map<String, HubProxy> hubs = new ConcurrentHashMap<>();
    private final List<StateChangedCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile HttpURLConnection httpConnection;
    private Credentials credentials;

    /**
     * With useDefaultUrl, "signalr" is appended to url (after a "/") unless it already ends with it.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        if (useDefaultUrl && !url.endsWith("signalr")) {
            url = url + (url.endsWith("/") ? "" : "/") + "signalr";
        }
        this.url = url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public String getUrl() {
        return url;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateCallbacks.add(callback);
    }

    /** The proxy of hubName, the same one on every call for this connection. */
    public HubProxy createHubProxy(String hubName) {
        String key = hubName.toLowerCase(Locale.US);
        HubProxy proxy = hubs.get(key);
        if (proxy == null) {
            proxy = new HubProxy(hubName);
            hubs.put(key, proxy);
        }
        return proxy;
    }

    /** Connects on a background thread; does nothing unless Disconnected. */
    public void start(final ClientTransport transport) {
        synchronized (this) {
            if (state != ConnectionState.Disconnected) {
                return;
            }
            changeState(ConnectionState.Connecting);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(transport);
            }
        }, "SignalR-HubConnection");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closes the stream; the state becomes Disconnected at once. The reading thread holds the
     * stream's lock while it waits for a line, so the close runs on a thread of its own and the
     * caller (the main thread) never waits for it.
     */
    public void disconnect() {
        final HttpURLConnection connection = httpConnection;
        httpConnection = null;
        if (connection != null) {
            Thread closer = new Thread(new Runnable() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            }, "SignalR-disconnect");
            closer.setDaemon(true);
            closer.start();
        }
        synchronized (this) {
            if (state != ConnectionState.Disconnected) {
                changeState(ConnectionState.Disconnected);
            }
        }
    }

    private void receive(ClientTransport transport) {
        String connectUrl = url + "/connect" + (queryString == null || queryString.isEmpty() ? "" : "?" + queryString);
        Request request = new Request("GET", connectUrl);
        request.addHeader("User-Agent", Platform.getUserAgent());
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        log("Connecting to " + url + " with " + transport.getName() + " transport", LogLevel.Information);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getVerb());
            connection.setReadTimeout(0);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            httpConnection = connection;
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                log("Connect answered HTTP " + code, LogLevel.Critical);
                return;
            }
            synchronized (this) {
                if (state != ConnectionState.Connecting) {
                    return;
                }
                changeState(ConnectionState.Connected);
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null && state == ConnectionState.Connected) {
                    dispatch(line);
                }
            }
            log("Stream ended", LogLevel.Information);
        } catch (IOException | RuntimeException e) {
            log("Connection error: " + e, LogLevel.Critical);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (httpConnection == connection) {
                httpConnection = null;
            }
            // Any end of the stream, error or non-200 answer leaves the connection Disconnected
            // for good; the real client tries to reconnect through a Reconnecting state, which
            // this stub's ConnectionState does not have.
            synchronized (this) {
                if (state != ConnectionState.Disconnected) {
                    changeState(ConnectionState.Disconnected);
                }
            }
        }
    }

    private void dispatch(String line) {
        if (line.trim().isEmpty()) {
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            log("Unreadable message: " + line, LogLevel.Critical);
            return;
        }
        if (!message.has("H") || !message.has("M")) {
            return;
        }
        String hub = message.get("H").getAsString();
        String method = message.get("M").getAsString();
        JsonElement argument = null;
        if (message.has("A") && message.get("A").isJsonArray()) {
            JsonArray arguments = message.getAsJsonArray("A");
            if (arguments.size() > 0) {
                argument = arguments.get(0);
            }
        }
        HubProxy proxy = hubs.get(hub.toLowerCase(Locale.US));
        if (proxy == null || !proxy.invoke(method, argument, gson)) {
            log("No handler for " + hub + "." + method, LogLevel.Verbose);
        }
    }

    private void changeState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        log("State " + oldState + " -> " + newState, LogLevel.Verbose);
        for (StateChangedCallback callback : stateCallbacks) {
            callback.stateChanged(oldState, newState);
        }
    }

    private void log(String message, LogLevel level) {
        if (logger != null) {
            logger.log(message, level);
        }
    }
}
