package discovery;

/** A service this device knows how to start on demand (one parsed from a service description). */
public interface ServiceEntry {
    /** Starts the service's app component; it registers itself once it runs. */
    void launch();
}
