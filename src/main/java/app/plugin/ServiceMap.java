package app.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Plugins by name (kind 0: a host's own; 1: the registry of all loaded plugins). */
public final class ServiceMap extends HashMap<String, Object> {
    public final int kind;

    public ServiceMap(int kind) {
        this.kind = kind;
    }

    /** The plugins that are of the given type. */
    public synchronized List getAll(Class type) {
        ArrayList<Object> result = new ArrayList<>();
        for (Object plugin : values()) {
            if (type.isInstance(plugin)) {
                result.add(plugin);
            }
        }
        return result;
    }
}
