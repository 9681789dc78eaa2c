package connectivity;

/**
 * Checks that the devices the registrar is asked about can still be reached: the device group
 * checks each device on each of its channels, and the ping group tries the failed ones again and
 * reports those still unreachable as lost.
 */
public final class ConnectivityVerifier {
    public PingGroup pingGroup;
    public DeviceGroup deviceGroup;
    public boolean started;
}
