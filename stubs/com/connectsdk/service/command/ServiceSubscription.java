// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.command;

/** A running subscription; unsubscribe ends it on the TV. */
public class ServiceSubscription<T> {
    private final Runnable onUnsubscribe;

    public ServiceSubscription(Runnable onUnsubscribe) {
        this.onUnsubscribe = onUnsubscribe;
    }

    public void unsubscribe() {
        onUnsubscribe.run();
    }
}
