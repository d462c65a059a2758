// Stand-in for the unserved ASP.NET SignalR Java client: receives the connection's log entries.
package microsoft.aspnet.signalr.client;

public interface Logger {

    void log(String message, LogLevel level);
}
