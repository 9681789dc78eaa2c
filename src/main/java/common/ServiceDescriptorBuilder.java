package common;

import java.util.ArrayList;

/**
 * What a service entry of a whisperplay XML file says (kind 1), as the parser collects it: the
 * sid, its access levels, securities and flags, version, app data, how to start it, and the
 * package and context it comes from.
 */
public final class ServiceDescriptorBuilder {
    public final int kind;
    public Object sid;
    public Object accessLevels = new ArrayList<>();
    public Object securities = new ArrayList<>();
    public Object flags = new ArrayList<>();
    public Object version;
    public Object appData;
    public Object startAction;
    public Object startService;
    public Object context;
    public Object packageName;

    public ServiceDescriptorBuilder(int kind) {
        this.kind = kind;
    }
}
