// Stand-in for the unserved ASP.NET SignalR Java client: the default transport, a streamed HTTP
// GET (see HubConnection.start).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport implements ClientTransport {

    private final Logger logger;

    public AutomaticTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public String getName() {
        return "automatic";
    }

    public Logger getLogger() {
        return logger;
    }
}
