/*
 * Stand-in for the app's REST backend, which can't be had here: a small working server on the
 * JDK's com.sun.net.httpserver.HttpServer, listening on 127.0.0.1 only.
 *
 * The app reaches it through the system property app.backend.url, which stands for every host the
 * app names (REST https://api.appstudio.example/, files https://api.mobilestudio.example/uploads/,
 * SignalR https://chatapi.example/signalr), so every path is relative to the server root:
 *   /<Retrofit path>          the REST API of component/network/api/*.kt (see the *Routes classes)
 *   /uploads/{images|videos|sounds|files}/{name}   seeded files (data/uploads) and uploaded ones
 *   /signalr/connect          the chat hub (see Hub)
 *   /dev/...                  a few developer calls (see DevRoutes)
 * State is seeded from the *.json files of the data folder (stubs/backend/data, or the system
 * property backend.data) and kept in memory.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    final Store store;
    final Auth auth;
    final Hub hub = new Hub();
    final Router router = new Router();
    final Uploads files;
    volatile boolean log = Boolean.getBoolean("backend.log");
    /**
     * An application the admin has stopped: every REST call answers 403 with the message the app
     * turns into its block screen (system property backend.stopped, or /dev/config?stopped=).
     */
    volatile boolean stopped = Boolean.getBoolean("backend.stopped");

    private BackendServer(int port) throws IOException {
        store = new Store(Store.findDataDir());
        auth = new Auth(store);
        files = new Uploads(store.dataDir);
        Styles.apply(store, System.getProperty("backend.style"), System.getProperty("backend.menuStyle"));
        Styles.applyLogin(store, System.getProperty("backend.privateApp"), System.getProperty("backend.loginStyle"));
        new ConfigRoutes(this).register(router);
        new AccountRoutes(this).register(router);
        new ShopRoutes(this).register(router);
        new BookingRoutes(this).register(router);
        new FeedRoutes(this).register(router);
        new GalleryRoutes(this).register(router);
        new ChatRoutes(this).register(router);
        new EventRoutes(this).register(router);
        new MiscRoutes(this).register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        hub.stop();
        server.stop(0);
        executor.shutdownNow();
        files.cleanUp();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = start(port);
        s.log = !"false".equals(System.getProperty("backend.log"));
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        int status = 200;
        try {
            if (path.equalsIgnoreCase("signalr/connect")) {
                String token = Call.parseForm(ex.getRequestURI().getRawQuery()).get("bearer_token");
                JsonObject user;
                synchronized (store.lock) {
                    user = auth.userOfAccess(Auth.bearer(token));
                }
                if (user == null) throw new ApiError(401, "Authorization has been denied for this request.");
                if (log) System.out.println("HUB connect user " + J.num(user, "id", 0));
                hub.connect(ex, (int) J.num(user, "id", 0));
                return;
            }
            if (path.toLowerCase().startsWith("uploads/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                File f = files.find(path.substring("uploads/".length()));
                if (f == null) throw ApiError.notFound("file");
                send(ex, 200, Files.readAllBytes(f.toPath()), Uploads.contentType(f.getName()));
                return;
            }
            if (stopped && !path.toLowerCase().startsWith("dev/") && !path.toLowerCase().startsWith("payment/")) {
                throw new ApiError(403, "ERROR_APPLICATION_IS_STOPPED");
            }
            Call c = new Call(ex, path);
            Object result;
            synchronized (store.lock) {
                String token = Auth.bearer(c.header("Authorization"));
                Router.Route route = router.match(c.method, path, c);
                if (route == null) throw new ApiError(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
                c.user = auth.userOfAccess(token);
                if (route.access == Router.Access.USER && c.user == null) {
                    throw new ApiError(401, "Authorization has been denied for this request.");
                }
                result = route.handler.handle(c);
            }
            if (result instanceof Router.Raw) {
                Router.Raw raw = (Router.Raw) result;
                send(ex, 200, raw.data, raw.contentType);
            } else if (result instanceof JsonElement) {
                send(ex, 200, GSON.toJson(Names.out((JsonElement) result)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else {
                send(ex, 200, new byte[0], "text/plain");
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject o = new JsonObject();
            o.addProperty("message", e.getMessage());
            send(ex, e.status, o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("message", "An error has occurred: " + e);
            send(ex, 500, o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            if (log) System.out.println(ex.getRequestMethod() + " /" + path
                    + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "") + " -> " + status);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
