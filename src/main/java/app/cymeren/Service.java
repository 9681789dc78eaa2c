package app.cymeren;

/** A service the platform holds, looked up by its type through AppConfig.getService. */
public interface Service {
}
