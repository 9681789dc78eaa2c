package connectivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.remote2.CymeRenUtil;
import app.typeface.Device;
import discovery.DeviceDiscoveryManager;
import app.remote2.WorkerPool;
import remote.PollFlags;

/** The devices to check, one entry a channel, and the check running or done for each. */
public final class DeviceGroup {
    public final DeviceDiscoveryManager manager;
    public final PingGroup pingGroup;
    public final HashSet<Transport> transports = new HashSet<>();
    public final Map<Transport, Checker> checks = new HashMap<>();
    public final PollFlags flags = new PollFlags();
    /** Runs the checks; stopped with the verifier. */
    public final WorkerPool executor = new WorkerPool("ConnectivityVerifier_DeviceGroup");
    /** How long a stop waits for the thread, and for the running checks. */
    public static final long joinTimeout = 2000;
    public static final long shutdownTimeout = 2000;
    public DiscoverThread thread;

    public DeviceGroup(DeviceDiscoveryManager manager, PingGroup pingGroup) {
        this.manager = manager;
        this.pingGroup = pingGroup;
    }

    /** Each channel of each remote device in the list. */
    public static HashSet<Transport> fromList(List devices) {
        HashSet<Transport> result = new HashSet<>();
        for (Object each : devices) {
            Device device = (Device) each;
            if (device != null && device.routes != null && !CymeRenUtil.isLocalDevice(device)) {
                for (String channel : device.routes.keySet()) {
                    result.add(new Transport(device, channel));
                }
            }
        }
        return result;
    }
}
