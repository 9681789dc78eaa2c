package bridge;

import app.remote2.AppLogger;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;

/**
 * One direction of a bridged connection: copies what arrives on one channel to the other until
 * either side ends, then closes both.
 */
public final class ForwardTask implements Runnable {
    private static final int BUFFER_SIZE = 8192;

    public final TransportChannel from;
    public final TransportChannel to;
    public final String name;

    public ForwardTask(TransportChannel from, TransportChannel to, String name) {
        this.from = from;
        this.to = to;
        this.name = name;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (true) {
                int read = from.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                to.write(buffer, 0, read);
                to.flush();
            }
        } catch (TransportException e) {
            AppLogger.debug("ForwardTask", name + " ended: " + e.getMessage(), null);
        } finally {
            from.close();
            to.close();
        }
    }
}
