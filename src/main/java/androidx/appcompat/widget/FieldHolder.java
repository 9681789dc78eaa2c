package androidx.appcompat.widget;

import java.util.HashSet;

/**
 * A holder of plain fields; the int picks the role.
 * 0: the confirm dialog (DeviceClickAction fills it, DialogButtonListener reads it): a the context,
 * b the title, c the message, d / e the no / ok texts, f / g the no / ok actions.
 * 1: the platform's event dispatcher, whose c is the set of listeners told about network events
 * (callers lock on c).
 */
public final class FieldHolder {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public FieldHolder() {
        this.kind = 0;
    }

    public FieldHolder(int kind) {
        this.kind = kind;
        this.c = new HashSet<Object>();
    }
}
