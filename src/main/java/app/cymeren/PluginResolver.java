/*
 * Builds the plugin and service registry from the class names in PluginList. The constructor loads
 * and instantiates each one and indexes it by class name and by each Service interface it
 * declares; getService looks those up afterwards. createRegistry returns a PlatformCoreManager
 * with empty collections. createServiceMap gathers the explorers: one for mDNS plus one per
 * external transport whose channel has an explorer name. The ContextHolder passed in must already
 * hold a Context.
 */
package app.cymeren;

import android.content.Context;

import androidx.appcompat.widget.FieldHolder;
import androidx.fragment.app.ServiceNotRegisteredException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.platform.PlatformCoreManager;
import app.platform.ServiceContainer;
import app.plugin.PluginHostBase;
import app.plugin.PluginList;
import app.plugin.ServiceMap;
import app.remote2.AppLogger;
import app.transport.ExternalTransport;
import discovery.IncomingConnectionExplorer;
import discovery.jmdns.JmdnsExplorer;

public class PluginResolver extends PluginHostBase implements ServiceContainer {

    public final Context context;
    public final ContextHolder contextHolder;

    public static final int defaultFlags = 0;

    public PluginResolver(final ContextSource contextSource) {
        this.services = new HashMap<>();
        this.pluginMap = new ServiceMap(0);
        // The cast needs the ContextSource to be a ContextHolder; any other implementation fails
        // here with ClassCastException.
        contextHolder = (ContextHolder) contextSource;
        this.context = this.contextHolder.context;
        // services and pluginMap are created before activatePlugins fills them.
        this.activatePlugins();
    }

    private void activatePlugins() {
        final List classNames = PluginList.pluginClassNames;

        AppLogger.debug("PluginResolver", "ENTER Activate Plugins", null);

        final Context cntxt = this.context.getApplicationContext();

        for (final String className : (List<String>) classNames) {
            String msg = null;
            Exception error = null;
            try {
                AppLogger.debug("PluginResolver", "Loading class:" + className, null);

                final Class<?> c = loadClass(cntxt, className);
                // newInstance needs an accessible no-argument constructor. Without one, the
                // InstantiationException or IllegalAccessException is logged and the next class is
                // tried.
                final Object plugin = c.newInstance();

                // A plugin that loads is kept by name, and offers itself under each service
                // interface it implements.
                this.pluginMap.put(className, plugin);
                registry.put(className, plugin);
                // getInterfaces lists only the interfaces the class declares directly, so a
                // Service interface inherited from a superclass is not registered. When two
                // plugins declare the same interface, the later one in the list wins.
                for (final Class<?> serviceInterface : c.getInterfaces()) {
                    if (Service.class.isAssignableFrom(serviceInterface)) {
                        this.services.put(serviceInterface, plugin);
                    }
                }
            } catch (final ClassNotFoundException x) {
                // A missing class is logged at info level. Every other failure is logged as an
                // error, and neither stops the loop.
                AppLogger.info("PluginResolver", "Plugin ClassNotFoundException; ignore; class="
                        + className, null);
                continue;
            } catch (InstantiationException e) {
                msg = "Cannot create plugin.";
                error = e;
            } catch (IllegalAccessException e) {
                msg = "Exception loading plugin.";
                error = e;
            } catch (final Exception e) {
                msg = "Exception configuring plugin.";
                error = e;
            }

            if (null != msg) {
                AppLogger.error("PluginResolver", msg, error);
            }
        }

        AppLogger.debug("PluginResolver", "EXIT Activate Plugins", null);
    }


    public final PlatformCoreManager createRegistry() {
        PlatformCoreManager manager = new PlatformCoreManager();
        manager.dispatcher = new FieldHolder(1);
        manager.primaryMap = new ConcurrentHashMap<>();
        manager.secondaryMap = new ConcurrentHashMap<>();
        manager.serviceGroups = new LinkedList<>();
        return manager;
    }

    public final HashMap createServiceMap() {
        final HashMap map = new HashMap();
        map.put("mdns", new JmdnsExplorer(context));

        for (final Object item : AppConfig.getPlatform().externalTransports.values()) {
            final ExternalTransport channel = (ExternalTransport) item;
            final String channelId = channel.getChannelId();
            // A channel id with no name in namesByChannel gets no explorer. Explorers are keyed by
            // that name, so channels sharing a name leave only the last one.
            final String name = (String) IncomingConnectionExplorer.namesByChannel.get(channelId);
            final IncomingConnectionExplorer explorer;
            if (name != null) {
                explorer = new IncomingConnectionExplorer(channelId, name);
            } else {
                explorer = null;
            }
            if (explorer != null) {
                map.put(explorer.name, explorer);
            }
        }

        return map;
    }

    private static Class<?> loadClass(final Context context, String className) throws ClassNotFoundException {
        Class<?> loaded;
        // These two fixed config class names are resolved with Class.forName, which uses this
        // class's loader; all other names go through the application context's class loader.
        if (className.equals("com.amazon.cymeren.plugin.config.CloudTransportConfig") || className.equals("com.amazon.cymeren.plugin.config.SecurityConfig")) {
            loaded = Class.forName(className);
        } else {
            loaded = context.getClassLoader().loadClass(className);
        }

        return loaded;
    }

    public final Service getService(final Class serviceInterface) {
        if (!this.services.containsKey(serviceInterface)) {
            // An unregistered interface throws ServiceNotRegisteredException rather than returning
            // null.
            throw new ServiceNotRegisteredException();
        } else {
            return (Service) this.services.get(serviceInterface);
        }
    }
}
