// Stand-in for the unserved ASP.NET SignalR Java client: adds credentials (headers) to a request
// before it is sent.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {

    void prepareRequest(Request request);
}
