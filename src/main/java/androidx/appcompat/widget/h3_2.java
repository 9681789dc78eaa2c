package androidx.appcompat.widget;

/**
 * The app's confirm-dialog holder (DeviceClickAction fills it, DialogButtonListener reads it): a
 * the context, b the title, c the message, d / e the no / ok texts, f / g the no / ok actions.
 */
public final class h3_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
