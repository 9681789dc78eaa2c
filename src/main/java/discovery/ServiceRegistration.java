package discovery;

import app.typeface.ClientConfig;
import java.util.List;

/**
 * A service registered with the registrar: its description, the channels it is reached on
 * (active when one of them is "memory") and the package that registered it.
 */
public final class ServiceRegistration {
    public String ownerPackage;
    public boolean active;
    /**
     * Raw list: elements are untyped here, so readers must cast them.
     */
    public List channelIds;
    public ClientConfig exporter;

}
