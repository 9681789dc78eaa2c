package app.cymeren.platform;

/**
 * Differentiate platform states
 */
public enum PlatformState {
    /**
     * Ordinals follow this declaration order, and the switch map depends on them.
     */
    STOPPED, STARTING, RUNNING
}
