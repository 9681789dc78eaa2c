package connectivity;

import java.util.Collections;

import androidx.work.ServiceClientFactory;
import app.remote2.CymeRenUtil;
import app.remote2.ServiceHandle;
import logging.buffer.StreamException;

/**
 * One check of a device on one channel: a connection to the device's device manager. A device
 * that cannot be reached is handed to the ping group.
 */
public final class Checker implements Runnable {
    public static final int CONNECT_TIMEOUT = 5000;

    public final Transport transport;
    public final PingGroup pingGroup;
    private volatile boolean done;

    public Checker(Transport transport, PingGroup pingGroup) {
        this.transport = transport;
        this.pingGroup = pingGroup;
    }

    /** Whether the device manager answered on the channel. */
    public static boolean reach(Transport transport) {
        ServiceHandle handle = new ServiceHandle(transport.device, CymeRenUtil.createDeviceManagerInfo(), new ServiceClientFactory(2),
                Collections.singletonList(transport.transportId));
        try {
            handle.connect(CONNECT_TIMEOUT);
            return true;
        } catch (StreamException | RuntimeException e) {
            return false;
        } finally {
            handle.close();
        }
    }

    @Override
    public void run() {
        try {
            if (!reach(transport)) {
                synchronized (pingGroup) {
                    pingGroup.entries.add(new PingEntry(transport.transportId, transport.device));
                }
            }
        } finally {
            done = true;
        }
    }

    public boolean isDone() {
        return done;
    }
}
