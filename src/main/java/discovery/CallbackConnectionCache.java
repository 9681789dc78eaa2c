package discovery;

import app.remote2.NamedThreadFactory;
import app.remote2.ServiceHandle;
import app.typeface.DeviceCallback;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cache for preventing reestablishing CymeRen connection every time for the same device callback.
 */
public final class CallbackConnectionCache {
    /**
     * The cached client used to invoke callback on a remote device
     */
    public ServiceHandle callbackClient;

    public final ExecutorService executor;
    public boolean ready = false;

    public CallbackConnectionCache(final DeviceCallback callback, final androidx.work.ServiceClientFactory desc) {
        callbackClient = new ServiceHandle(callback, desc);
        // One dedicated thread, so work submitted here runs in submission order.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("CallbackConnectionCache_Data"));
        // Set last; DiscoveryTask reads it under the cache lock and does not connect while it is
        // false.
        ready = true;
    }

}
