package app.cymeren.platform;

/**
 * Notification callbacks for important events in CymeRen lifecycle.
 */
public interface PlatformListener {

    /**
     * Result codes for platform start and stop; zero means no error.
     */
    static final int NO_ERROR = 0;

    static final int PLATFORM_START_FAILED = 1;

    static final int PLATFORM_STOP_FAILED = 2;

    /**
     * Platform failed to start.
     *
     * @see #onStarted()
     */
    void onStartFailed();

    /**
     * Platform is connected.
     */
    void onConnected();

    /**
     * Platform was started successfully.
     */
    void onStarted();
}
