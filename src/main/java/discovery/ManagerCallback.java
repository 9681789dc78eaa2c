package discovery;

import app.remote2.CallbackHandler;
import app.typeface.SubscriptionCallback;
import logging.buffer.StreamException;

/**
 * An explorer's callback; kind picks the job: 0 runs after the local description changed and has
 * the explorer announce the device again; 1 tells a registrar callback that the explorer's search
 * is complete.
 */
public final class ManagerCallback implements Runnable, CallbackHandler {
    public final DeviceExplorer explorer;
    public final int kind;

    public ManagerCallback(DeviceExplorer explorer, int kind) {
        this.explorer = explorer;
        this.kind = kind;
    }

    @Override
    public void run() {
        explorer.restartSearch();
    }

    @Override
    public void onCode(int code) {
    }

    @Override
    public void onResult(Object client) throws StreamException {
        ((SubscriptionCallback) client).onSearchComplete(explorer.getName());
    }
}
