package app.plugin;

import java.util.HashMap;

/** A host of plugins: its services by interface, its own plugins, and the registry of all loaded plugins. */
public abstract class PluginHostBase {
    public static final ServiceMap registry = new ServiceMap(1);

    public HashMap<Class, Object> services;
    public ServiceMap pluginMap;
}
