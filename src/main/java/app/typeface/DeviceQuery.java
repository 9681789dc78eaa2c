package app.typeface;

/**
 * The registrar's device and service query: a device, a service id, and whether internal
 * devices are included ({@code isSet[0]} tells includeAll was given).
 */
public class DeviceQuery {
    public Device device;
    public String appId;
    public boolean includeAll;
    public boolean[] isSet = new boolean[1];

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
        this.isSet[0] = true;
    }
}
