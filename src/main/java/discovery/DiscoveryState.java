package discovery;

import app.typeface.ClientConfig;
import java.util.List;

/**
 * Declaration order fixes the ordinal values; add new constants at the end.
 */
public final class DiscoveryState {
    public String explorerId;
    public boolean active;
    /**
     * Raw list: elements are untyped here, so readers must cast them.
     */
    public List services;
    public ClientConfig exporter;

}
