package androidx.fragment.app;

/** Thrown when the platform is asked for a service interface that nothing registered. */
public final class ServiceNotRegisteredException extends RuntimeException {
    public ServiceNotRegisteredException() {
        super("Service not registered");
    }
}
