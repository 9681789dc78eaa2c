/*
 * Keeps a check running for each device channel in the device group. Once a round, it starts a
 * Checker on the group's worker pool for every transport that has no entry in the group's checks
 * map. A transport is checked again only after its entry is removed, which checkDevices does for
 * finished checks.
 */
package connectivity;

import java.util.ArrayList;

import discovery.DeviceDiscoveryManager;
import remote.PollFlags;

/** Starts a check for every device channel in the group that has none yet, each round, until stopped (flag 6) or interrupted. */
public final class DiscoverThread extends Thread {
    public static final long ROUND_MILLIS = 1000;

    public final DeviceGroup group;
    public final DeviceDiscoveryManager manager;
    public final PollFlags flags;
    public final PingGroup pingGroup;

    public DiscoverThread(DeviceGroup group, DeviceDiscoveryManager manager, PollFlags flags, PingGroup pingGroup) {
        super("ConnectivityVerifier_Discover");
        setDaemon(true);
        this.group = group;
        this.manager = manager;
        this.flags = flags;
        this.pingGroup = pingGroup;
    }

    @Override
    public void run() {
        while (!flags.get(6) && !isInterrupted()) {
            ArrayList<Checker> started = new ArrayList<>();
            synchronized (group) {
                for (Transport transport : group.transports) {
                    // The checker is recorded before it runs, so a later round never starts a
                    // second check for the same transport.
                    if (!group.checks.containsKey(transport)) {
                        Checker checker = new Checker(transport, pingGroup);
                        group.checks.put(transport, checker);
                        started.add(checker);
                    }
                }
            }
            for (Checker checker : started) {
                group.executor.initialize(4, true);
                group.executor.runTask("ConnectivityVerifier_Check", checker);
            }
            try {
                Thread.sleep(ROUND_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread at once.
                return;
            }
        }
    }
}
