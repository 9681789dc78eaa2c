package app.typeface;

/**
 * The registrar's answer to a device lookup: a status, the local device, the device found and a
 * summary of the devices known.
 */
public final class LookupResult {
    public int status;
    public boolean[] isSet = new boolean[1];
    public Device localDevice;
    public Device device;
    public String summary;
}
