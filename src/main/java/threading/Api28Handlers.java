package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * API 28+ path of HandlerPool.createHandler: the public asynchronous handler factory.
 */
public final class Api28Handlers {
    private Api28Handlers() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
