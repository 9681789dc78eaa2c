package androidx.appcompat.app;

/**
 * The project's own merged holder of a flag and an object (the name is the one its callers use):
 * the jmdns explorer's manager holder (a: started, b: the JmdnsManager) and the registrar's state
 * holder (a: started, b: its state). Callers lock on the holder around reads and writes.
 */
public final class t0_2 {
    /** What the holder is for; callers only read a and b. */
    public final int kind;
    public boolean a;
    public Object b;

    public t0_2() {
        this(0);
    }

    public t0_2(int kind) {
        this.kind = kind;
    }
}
