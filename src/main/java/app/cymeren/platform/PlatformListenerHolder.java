package app.cymeren.platform;

import app.dispatch.ListenerSet;

/**
 * Holder for the global listener set.
 */
public abstract class PlatformListenerHolder {
    public static final ListenerSet listeners;
    static {
        // One static set shared by every user of this holder.
        listeners = new ListenerSet(0);
    }

}
