// Stand-in for the unserved ASP.NET SignalR Java client: an HTTP request about to be sent, whose
// headers Credentials may add to.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    private final String verb;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
