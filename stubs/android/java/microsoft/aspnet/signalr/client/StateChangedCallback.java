// Stand-in for the unserved ASP.NET SignalR Java client: told each time a connection's state changes.
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {

    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
