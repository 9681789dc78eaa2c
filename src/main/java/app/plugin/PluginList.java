package app.plugin;

import java.util.Arrays;
import java.util.List;

/** The plugin classes a plugin host tries to load; those not on the class path are skipped. */
public final class PluginList {
    public static final List<String> pluginClassNames = Arrays.asList(
            "com.amazon.cymeren.plugin.config.CloudTransportConfig",
            "com.amazon.cymeren.plugin.config.SecurityConfig");

    private PluginList() {
    }
}
