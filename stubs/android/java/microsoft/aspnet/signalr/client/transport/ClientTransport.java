// Stand-in for the unserved ASP.NET SignalR Java client: how a connection reaches the server.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport {

    String getName();
}
