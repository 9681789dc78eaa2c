/*
 * Runs the Android side of the platform's lifecycle. The constructor wraps the auth store, creates
 * the hash store and config parser, and builds a local device with a random UUID. start2 opens the
 * auth database, starts a handler thread, registers the network and time receivers on it, pushes
 * the parsed services into the registrar and schedules the hash database opening; stop undoes each
 * of these steps. The receivers and the thread are kept in fields, so stop can remove them and a
 * later start2 builds fresh ones. registerRoutes attaches the endpoint of each available external
 * transport to the local device.
 */
package app.cymeren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.hash.HashStore;
import app.platform.PlatformCoreManager;
import app.provider.AuthStore;
import app.provider.DiscoveryService;
import app.receiver.TimeChangeListener;
import app.remote2.AppLogger;
import app.remote2.NetworkEvent;
import app.remote2.TaskRunner;
import app.remote2.CymeRenUtil;
import app.transport.ExternalTransport;
import app.transport.Transport;
import app.typeface.AccessLevel;
import app.typeface.Device;
import app.typeface.Route;
import app.typeface.ClientConfig;
import app.cymeren.config.AuthDataStore;
import app.cymeren.config.ServiceDescriptor;
import app.cymeren.config.CymerenConfigParser;
import net.renvanix.TransportException;
import discovery.ServiceRegistration;
import discovery.ReAnnounceTask;
import discovery.RegistrarService;

public final class CymeRenPlatform implements Service {
    public static final String GENERIC_ANDROID_SSO_TYPE = "AOSP";
    public static final String MAJOR_TYPE = "Computer";
    public static final String MINOR_TYPE = "Android";
    /**
     * Keyed by Class: the constructor stores the AuthStore here, and start2 and stop look it up by
     * AuthStore.class.
     */
    public HashMap services;
    /**
     * Handler on handlerThread's looper; both receivers are registered with it, so their onReceive
     * runs on that thread.
     */
    public Handler handler;
    public HandlerThread handlerThread;
    public Context context;
    public AuthStore authStore;
    public Device localDevice;
    public CymerenConfigParser configParser;
    public HashStore hashStore;
    public TimeChangeListener timeListener;
    public NetworkStateChangeListener networkListener;

    /** The Android side for the app's Context: its auth and hash stores and this device. */
    public CymeRenPlatform(Context context) {
        this.context = context;
        this.services = new HashMap();
        // The auth database is only wrapped here; start2 opens it and stop closes it.
        this.services.put(AuthStore.class, new AuthStore(new AuthDataStore(context, "deviceAuth.db", null, 1)));
        this.hashStore = new HashStore(context);
        this.configParser = new CymerenConfigParser(context, null);
        this.configParser.packageName = context.getPackageName();
        this.localDevice = new Device();
        // Each construction draws a new random UUID, so the local device identity is not shared
        // between instances.
        this.localDevice.uuid = java.util.UUID.randomUUID().toString();
        this.localDevice.friendlyName = Build.MODEL;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // When the receiver was never registered, Android throws IllegalArgumentException; this is
        // logged as a warning instead of being passed to the caller.
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception t) {
                AppLogger.warning("GenericAndroidPlatform", "Could not deregister receiver", t);
            }

        } else {
            AppLogger.debug("GenericAndroidPlatform",
                    "Fail to deregister receiver due to invalid input, context=" + context
                            + ", receiver=" + receiver, null);
        }
    }

    public final void start2() {
        AppLogger.debug("GenericAndroidPlatform", "Starting.", null);
        // AuthDataStore.opened is static and is read under the data store's lock, the same lock
        // stop holds while clearing it. So a start after a stop reopens the database, and a second
        // start does not open it again.
        AuthStore authStore = ((AuthStore)
                this.services.get(AuthStore.class));
        boolean opened;
        synchronized (authStore.dataStore) {
            opened = AuthDataStore.opened;
        }
        if (!opened) {
            authStore.dataStore.open();
        }

        if (this.context != null) {
            // Quitting any earlier thread first means calling start2 twice leaves one looper
            // thread running, not two.
            if (this.handlerThread != null) {
                this.handlerThread.quit();
                this.handlerThread.interrupt();
                this.handlerThread = null;
            }

            this.handlerThread = new HandlerThread("GenericAndroidPlatform");
            this.handlerThread.start();
            Looper looper = this.handlerThread.getLooper();
            Handler handler = new Handler(looper);
            this.handler = handler;
            AppLogger.debug("GenericAndroidPlatform",
                              "Seting up network state change listener, listner="
                                               + this.networkListener, null);
            if (this.networkListener == null) {
                Context listenerContext = this.context;
                NetworkStateChangeListener listener = new NetworkStateChangeListener();
                // networkType stays 8 unless an active network is found, and updateState(8) clears
                // both connectivity flags because 8 is neither Wi-Fi, Ethernet nor mobile.
                int networkType = 8;
                listener.lastNetworkType = 8;
                listener.connected = false;
                listener.pendingTask = null;
                listener.handler = handler;
                NetworkEvent initialState = new NetworkEvent();
                initialState.mobileConnectionAllowed = false;
                initialState.bluetoothEnabled = false;
                initialState.wifiOrEthernetConnected = false;
                initialState.networkConnected = false;
                listener.state = initialState;
                this.networkListener = listener;
                if (listenerContext != null) {
                    ConnectivityManager cm =
                            (ConnectivityManager) listenerContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm == null) {
                        AppLogger.error("NetworkStateChangeListener",
                                "isWifiOrEthernetConnected: returning false: No connectivity manager found", null);
                    } else {
                        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                        String message;
                        if (activeNetworkInfo == null) {
                            message = "isWifiOrEthernetConnected: returning false: No active network";
                        } else {
                            networkType = activeNetworkInfo.getType();
                            message = "isWifiOrEthernetConnected: current active network: " + networkType;
                        }
                        AppLogger.debug("NetworkStateChangeListener", message, null);
                    }
                }
                // Seeding from the current active network makes the first broadcast compare
                // against the real starting network. For example, active Wi-Fi (type 1) sets
                // wifiOrEthernetConnected and networkConnected to true, while active mobile (type
                // 0) leaves both false because mobile use starts disallowed.
                listener.lastNetworkType = networkType;
                listener.updateState(networkType);
                listener.state.bluetoothEnabled = false;
                AppLogger.info("NetworkStateChangeListener", "setIsMobileConnectionAllowed false", null);
                NetworkEvent currentState = listener.state;
                currentState.mobileConnectionAllowed = false;
                // The initial state is queued on the handler before the receiver is registered, so
                // it is handled ahead of any broadcast delivered on that thread.
                listener.postState(new NetworkEvent(currentState));
                this.networkListener = listener;

                try {
                    AppLogger.info("GenericAndroidPlatform",
                                      "Registering network state change listener, listener="
                                                       + this.networkListener, null);
                    // From API level 34, a receiver registered at runtime for non-system
                    // broadcasts must say whether it is exported, so RECEIVER_EXPORTED is passed.
                    // Older levels use the four-argument form, which has no such flag.
                    if (Build.VERSION.SDK_INT >= 34) {
                        AppLogger.info("GenericAndroidPlatform", "Registering with RECEIVER_EXPORTED flag", null);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.amazon.whisperplay.intent.mobile");
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        this.context.registerReceiver(this.networkListener, filter, null, handler, Context.RECEIVER_EXPORTED);
                    } else {
                        AppLogger.info("GenericAndroidPlatform", "Registering in legacy way", null);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.amazon.whisperplay.intent.mobile");
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        this.context.registerReceiver( this.networkListener, filter, null, handler);
                    }
                } catch (Exception e) {
                    // The field is cleared before rethrowing, so a later start2 sees null and
                    // registers a new listener.
                    this.networkListener = null;
                    throw new RuntimeException("Starting NetworkStateChangeListener failed", e);
                }


            }

            Handler timeHandler = this.handler;
            if (this.timeListener == null) {
                this.timeListener = new TimeChangeListener(0);

                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.TIME_SET");
                    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                    // Time and time-zone changes are delivered on the same handler thread as the
                    // network broadcasts.
                    this.context.registerReceiver(this.timeListener, filter, null, timeHandler);
                } catch (Exception e) {
                    this.timeListener = null;
                    throw new RuntimeException("Starting timeChangeListener failed");
                }

            }
        }

        // Parsed services go to the registrar in two groups: pending ones go into listenerMap, and
        // each startable one is checked, recorded and collected for one announcement batch.
        RegistrarService registrar = PlatformCoreManager.getInstance().getRegistrar();
        List serviceList = this.configParser.services;
        List pendingServices = this.configParser.pendingServices;

        for (Object serviceEntry : pendingServices) {
            if (serviceEntry != null) {
                ClientConfig description = ((ServiceDescriptor) serviceEntry).toMessage();
                // Keyed by sid, so a later pending entry with the same sid replaces an earlier
                // one.
                registrar.listenerMap.put(description.sid, serviceEntry);
            }
        }

        ArrayList tasks = new ArrayList();

        for (Object serviceEntry : serviceList) {
            ServiceDescriptor entry = (ServiceDescriptor) serviceEntry;
            ClientConfig dc = entry.toMessage();
            String sid = dc.sid;

            // Services restricted to AMAZON access need the discovery service.
            if (com.bumptech.glide.ValueFlags.g((entry.toMessage()).accessLevel, AccessLevel.AMAZON)
                    && PlatformCoreManager.getInstance().getService(DiscoveryService.class) == null) {
                AppLogger.warning("RegistrarService", "Ignoring invalid service " + sid + " from package " + entry.packageName, null);

            } else {
                ServiceRegistration state = (ServiceRegistration) registrar.serviceEntries.get(sid);
                // An already-registered service whose exporter matches the new description is
                // skipped, so reinstalling an unchanged service triggers no announcement.
                if (state != null && state.exporter.matches(dc)) {
                    AppLogger.debug("RegistrarService", "Re-installing with no change, ignore, sid=" + sid, null);
                    continue;
                }

                AppLogger.info("RegistrarService", "Adding startable service " + sid + " from package " + entry.packageName, null);
                registrar.parsedServices.put(sid, entry);
                Device localChannel = CymeRenUtil.getLocalDevice();
                // The service is stored in the device store under the local device, and its
                // description joins the announcement batch.
                registrar.deviceStore.addService(dc, localChannel);
                tasks.add(dc);
            }
        }

        AppLogger.debug("RegistrarService",
                "services added for announcement=" + tasks.size(), null);
        if (!tasks.isEmpty()) {
            // A re-announce task is scheduled only when the state holder reports the batch as a
            // change, and at most once per start2 call.
            if (registrar.stateHolder.update(tasks)) {
                TaskRunner.execute("RegistrarService_reAnnounce", new ReAnnounceTask(1, registrar, false));
            }
        }

        // Operation 0 opens the hash database on TaskRunner, so the caller does not wait for it.
        TaskRunner.execute("GenericAndroidPlatform_hashStart", new PlatformTask(this, 0));
        AppLogger.debug("GenericAndroidPlatform", "Started.", null);
    }

    public final void stop() {
        // The auth database is closed and the static flags are reset under the same lock that
        // start2 uses to check them.
        SQLiteOpenHelper dataStore = ((AuthStore)
                this.services.get(AuthStore.class)).dataStore;
        synchronized (dataStore) {
            try {
                dataStore.close();
            } catch (Exception e) {
                AppLogger.error("AuthDataStorageProviderImpl", "Unable to close database!", e);
            }

            // Clearing AuthDataStore.opened is what makes the next start2 open the database again.
            AuthDataStore.database = null;
            AuthDataStore.opened = false;
        }

        AppLogger.debug("GenericAndroidPlatform", "Stopping.", null);
        if (this.context != null) {
            AppLogger.info("GenericAndroidPlatform", "Tearing down network state change listener, listner=" + this.networkListener, null);
            // Each receiver is unregistered and its field set to null, so start2 creates and
            // registers new ones next time.
            if (this.networkListener != null) {
                unregisterReceiver(this.context, this.networkListener);
                this.networkListener = null;
            }

            AppLogger.info("GenericAndroidPlatform", "Tearing down time change listener", null);
            if (this.timeListener != null) {
                unregisterReceiver(this.context, this.timeListener);
                this.timeListener = null;
            }

            if (this.handlerThread != null) {
                this.handlerThread.quit();
                this.handlerThread.interrupt();
                this.handlerThread = null;
            }
        }

        // Operation 1 closes the hash database and drops the reference, again on TaskRunner.
        TaskRunner.execute("GenericAndroidPlatform_hashStop", new PlatformTask(this, 1));
        AppLogger.debug("GenericAndroidPlatform", "Stopped.", null);
    }

    public final void registerRoutes() {
        // Builds the route list in two passes: it collects the transports that report available,
        // then asks each one still available for its endpoint.
        Collection channelMap = AppConfig.getPlatform().externalTransports.values();
        ArrayList channels = new ArrayList(channelMap.size());


        if (channelMap.size() > 0) {
            Iterator iterator = channelMap.iterator();

            while (iterator.hasNext()) {
                Transport channel = (Transport) iterator.next();
                if (channel.isAvailable()) {
                    channels.add(channel);
                }
            }
        } else {
            // With no transports at all, channels becomes null and the array stays empty, which
            // reaches the error log below; so does a set in which none is available.
            channels = null;
        }

        ExternalTransport[] channelArray = new ExternalTransport[0];
        if (channels != null) {
            channelArray = new ExternalTransport[channels.size()];
            // toArray into an ExternalTransport array throws ArrayStoreException if an available
            // transport is not an ExternalTransport.
            channels.toArray(channelArray);
        }

        if (channelArray != null && channelArray.length != 0) {
            int length = channelArray.length;
            for (int i = 0; i < length; ++i) {
                ExternalTransport channel = channelArray[i];
                // Availability is checked again, so a transport that stops being available between
                // the two passes gets no route.
                if (channel.isAvailable()) {
                    try {
                        Route route = channel.getEndpoint();
                        if (route != null) {
                            // The route is stored on the local device under the transport's
                            // channel id. A TransportException from one channel is logged, and the
                            // loop goes on to the next.
                            this.localDevice.putRoute(route, channel.getChannelId());
                        }
                    } catch (TransportException e) {
                        AppLogger.warning("GenericAndroidPlatform", "Couldn't add route for channel: "
                                        + channel.getChannelId() + ". Reason :" + e.getMessage(), null);
                    }
                }
            }
        } else {
            AppLogger.error("GenericAndroidPlatform", "No external channel is available", null);
        }

    }
}
