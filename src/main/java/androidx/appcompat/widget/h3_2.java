package androidx.appcompat.widget;

import java.util.HashSet;

/**
 * The project's own merged holder (the int picks the role); 1: the platform's event dispatcher,
 * whose c is the set of listeners told about network events (callers lock on c).
 */
public final class h3_2 {
    public final int kind;
    public final Object c;

    public h3_2(int kind) {
        this.kind = kind;
        this.c = new HashSet<Object>();
    }
}
