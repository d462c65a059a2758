// Stand-in for the unserved ASP.NET SignalR Java client: holds the loaded platform component.
package microsoft.aspnet.signalr.client;

public class Platform {

    private static volatile PlatformComponent platformComponent;

    public static void loadPlatformComponent(PlatformComponent component) {
        platformComponent = component;
    }

    /** "SignalR (lang=Java; os=<platform>)", with "java" when no component was loaded. */
    public static String getUserAgent() {
        PlatformComponent component = platformComponent;
        return "SignalR (lang=Java; os=" + (component != null ? component.getOSName() : "java") + ")";
    }
}
