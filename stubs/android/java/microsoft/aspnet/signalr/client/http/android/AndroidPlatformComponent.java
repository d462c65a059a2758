// Stand-in for the unserved ASP.NET SignalR Java client: the Android platform component.
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.PlatformComponent;

public class AndroidPlatformComponent implements PlatformComponent {

    public AndroidPlatformComponent() {
    }

    @Override
    public String getOSName() {
        return "android";
    }
}
