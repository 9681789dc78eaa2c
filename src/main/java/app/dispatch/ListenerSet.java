package app.dispatch;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A set of listeners that may be iterated while listeners are added or removed. */
public final class ListenerSet {
    public final int kind;
    public final Set listeners = new CopyOnWriteArraySet();

    public ListenerSet(int kind) {
        this.kind = kind;
    }
}
