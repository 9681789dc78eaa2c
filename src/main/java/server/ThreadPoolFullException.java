package server;

import net.renvanix.TransportException;

/** No worker thread was free for a connection; errorType tells which pool (1001, 1002). */
public class ThreadPoolFullException extends TransportException {

    public ThreadPoolFullException(int type) {
        super(type, "Thread pool is full");
    }
}
