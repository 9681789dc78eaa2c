/*
 * Wraps a CymeRenPlatform as a Service, adding no behaviour of its own.
 */
package app.cymeren;

public final class ServiceWrapper implements Service {
    public final CymeRenPlatform platform;

    public ServiceWrapper(CymeRenPlatform cymeRenPlatform) {
        this.platform = cymeRenPlatform;
    }
}
