// Stand-in for the unserved ASP.NET SignalR Java client: a hub method handler with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {

    void run(E1 p1);
}
