package androidx.fragment.app;

/** Thrown when the platform is asked for a service interface that nothing registered. */
public final class z_2 extends RuntimeException {
    public z_2() {
        super("Service not registered");
    }
}
