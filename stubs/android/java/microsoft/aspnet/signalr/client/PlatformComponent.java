// Stand-in for the unserved ASP.NET SignalR Java client: what the platform tells the client.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {

    /** Goes into the User-Agent header of the connect request. */
    String getOSName();
}
