/*
 * Second stage of the verifier: each round takes the ping entries that Checker threads added after
 * a failed connection. It tries each one once more and reports a device that fails again as lost
 * through the discovery manager.
 */
package connectivity;

import java.util.ArrayList;

import discovery.DeviceExplorer;
import discovery.DeviceDiscoveryManager;
import remote.PollFlags;

/**
 * Each round tries once more the devices whose check failed; one still unreachable is reported
 * lost to the discovery manager by the explorer of its channel. Runs until stopped (flag 1) or
 * interrupted.
 */
public final class VerifyThread extends Thread {
    public static final long ROUND_MILLIS = 1000;

    public final PingGroup group;
    public final DeviceDiscoveryManager manager;
    public final PollFlags flags;

    public VerifyThread(PingGroup group, DeviceDiscoveryManager manager, PollFlags flags) {
        super("ConnectivityVerifier_Verify");
        setDaemon(true);
        this.group = group;
        this.manager = manager;
        this.flags = flags;
    }

    @Override
    public void run() {
        while (!flags.get(1) && !isInterrupted()) {
            ArrayList<PingEntry> pending;
            synchronized (group) {
                // Entries are copied and cleared under the group lock, so checkers can add
                // failures while this round connects outside the lock; an entry added meanwhile
                // waits for the next round.
                pending = new ArrayList<>(group.entries);
                group.entries.clear();
            }
            for (PingEntry entry : pending) {
                if (!Checker.reach(new Transport(entry.device, entry.id))) {
                    // Every explorer whose protocol equals the channel id reports the loss, so
                    // none or several may fire.
                    for (Object each : DeviceDiscoveryManager.getExplorers()) {
                        DeviceExplorer explorer = (DeviceExplorer) each;
                        if (entry.id.equals(explorer.getProtocol())) {
                            manager.onDeviceLost(explorer, entry.device);
                        }
                    }
                }
            }
            try {
                Thread.sleep(ROUND_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
