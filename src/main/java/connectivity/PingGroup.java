package connectivity;

import java.util.ArrayList;
import java.util.List;

import discovery.DeviceDiscoveryManager;
import app.remote2.WorkerPool;
import remote.PollFlags;

/** Devices that failed their check, each to be tried once more before it is reported lost. */
public final class PingGroup {
    public final DeviceDiscoveryManager manager;
    public final List<PingEntry> entries = new ArrayList<>();
    public final PollFlags flags = new PollFlags();
    /** Runs the checks; stopped with the verifier. */
    public final WorkerPool executor = new WorkerPool("ConnectivityVerifier_PingGroup");
    /** How long a stop waits for the thread, and for the running checks. */
    public static final long joinTimeout = 2000;
    public static final long shutdownTimeout = 2000;
    public VerifyThread thread;

    public PingGroup(DeviceDiscoveryManager manager) {
        this.manager = manager;
    }
}
