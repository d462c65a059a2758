// Stand-in for the unserved ASP.NET SignalR Java client: how important a log entry is.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
