/*
 * Follows network connectivity through broadcasts and turns it into NetworkEvent updates posted to
 * a handler. CymeRenPlatform seeds the fields and registers this receiver with its handler, so
 * handleIntent runs on that handler thread. handleIntent first applies what the intent reports
 * (connectivity, whether mobile use is allowed, Bluetooth state). It then re-checks the network
 * with isNetworkConnected and updateState, and posts a new event through postState whenever the
 * usable network changes. When Wi-Fi or Ethernet comes up, a ConnectedJob is submitted to
 * TaskRunner's executor instead, and its Future is kept so a later disconnect can cancel it.
 */
package app.cymeren;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.ConnectedJob;
import androidx.appcompat.widget.PlatformJob;

import java.util.concurrent.Future;

import app.remote2.AppLogger;
import app.remote2.NamedTask;
import app.remote2.NetworkEvent;
import app.remote2.TaskRunner;
import app.task.TaskRequest;

public final class NetworkStateChangeListener extends BroadcastReceiver {
    public static final String TAG = "GenericAndroidNetworkStateChangeListener";
    // 8 marks that no usable network is active.
    public int lastNetworkType;
    public Handler handler;
    public boolean connected;
    /**
     * Future of the last ConnectedJob submitted; it is cancelled and cleared whenever the network
     * drops to 8.
     */
    public Future pendingTask;
    /**
     * Current mutable state; postState receives a new NetworkEvent built from it.
     */
    public NetworkEvent state;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handleIntent(context, intent);
    }

    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("NetworkStateChangeListener", "onReceive intent : " + action, null);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // The system sets the noConnectivity extra to true when all connectivity is lost; when
            // the extra is absent, the receiver treats the device as connected.
            this.connected = !intent.getBooleanExtra("noConnectivity", false);
        } else if ("com.amazon.whisperplay.intent.mobile".equals(action)) {
            boolean isMobileConnectionAllowed =
                    intent.getBooleanExtra("com.amazon.whisperplay.intent.mobile.extra", false);
            AppLogger.info(
                    "NetworkStateChangeListener",
                    "setIsMobileConnectionAllowed " + isMobileConnectionAllowed,
                    null);
            this.state.mobileConnectionAllowed = isMobileConnectionAllowed;
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            int v = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            if (v == BluetoothAdapter.STATE_ON) {
                this.state.bluetoothEnabled = true;
            } else {
                this.state.bluetoothEnabled = false;
            }
        }

        // A Bluetooth change only posts the state. Connectivity and mobile-permission changes both
        // go on to re-evaluate the network, because allowing or forbidding mobile use changes
        // which networks count.
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                && !"com.amazon.whisperplay.intent.mobile".equals(action)) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                this.postState(new NetworkEvent(this.state));
            }

        } else {
            ConnectivityManager cm = null;
            if (connected) {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    AppLogger.error("NetworkStateChangeListener", "No connectivity manager found on platform", null);
                }
            }

            if (!this.connected || cm == null) {
                // Losing connectivity posts an event only if the last network counted as usable.
                // For example, losing mobile while mobile use is not allowed just resets
                // lastNetworkType to 8 without posting.
                if (this.lastNetworkType == ConnectivityManager.TYPE_ETHERNET
                        || this.lastNetworkType == ConnectivityManager.TYPE_WIFI
                        || (this.state.mobileConnectionAllowed
                                && this.lastNetworkType == ConnectivityManager.TYPE_MOBILE)) {
                    this.updateState(8);
                    if (this.pendingTask != null) {
                        this.pendingTask.cancel(true);
                        this.pendingTask = null;
                    }
                    this.postState(new NetworkEvent(this.state));
                }

                this.lastNetworkType = 8;
                AppLogger.debug("NetworkStateChangeListener", "No connectivity, returning", null);
            } else {
                // If the last network is still connected, nothing has changed and nothing is
                // posted.
                boolean wasConnected = this.isNetworkConnected(this.lastNetworkType, cm);
                AppLogger.debug("NetworkStateChangeListener",
                                  "lastActiveNetwork, " + this.lastNetworkType
                                                   + ", is connected? " + wasConnected, null);
                if (!wasConnected) {
                    // The loss of the old network is posted before the new one is examined. A
                    // switch from Wi-Fi to mobile therefore produces a disconnected event followed
                    // by the mobile one.
                    if (this.lastNetworkType != 8) {
                        this.lastNetworkType = 8;
                        this.updateState(8);
                        if (this.pendingTask != null) {
                            this.pendingTask.cancel(true);
                            this.pendingTask = null;
                        }

                        this.postState(new NetworkEvent(this.state));
                    }

                    NetworkInfo wifiNetworkInfo = cm.getActiveNetworkInfo();
                    if (wifiNetworkInfo != null) {
                        AppLogger.debug("NetworkStateChangeListener",
                                          "currActiveNetwork: " + wifiNetworkInfo.getType() + " "
                                                           + wifiNetworkInfo.getTypeName(), null);
                        int currentActiveNetwork = wifiNetworkInfo.getType();
                        if (this.isNetworkConnected(currentActiveNetwork, cm)) {
                            AppLogger.debug("NetworkStateChangeListener",
                                              "currActiveNetwork: " + wifiNetworkInfo.getType() + " "
                                                               + wifiNetworkInfo.getTypeName()
                                                               + " is connected", null);
                            this.lastNetworkType = currentActiveNetwork;
                            this.updateState(this.lastNetworkType);
                            // Wi-Fi or Ethernet goes through ConnectedJob on the executor, while
                            // allowed mobile is posted directly. For example, type 0 with mobile
                            // allowed gives wifiOrEthernetConnected false and networkConnected
                            // true, and lands in the else branch.
                            if (this.state.wifiOrEthernetConnected) {
                                ConnectedJob networkTask = new ConnectedJob(this, 16);
                                TaskRequest request = new TaskRequest();
                                request.task = networkTask;
                                NamedTask namedTask = new NamedTask("NetworkStateChangeListener", request);
                                this.pendingTask = TaskRunner.executor.submit(namedTask);
                            } else {
                                this.postState(new NetworkEvent(this.state));
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Only Wi-Fi, Ethernet, or mobile when allowed are looked up in the ConnectivityManager; any
     * other type, including 8, returns false without a lookup.
     */
    public final boolean isNetworkConnected(int networkType, ConnectivityManager cm) {
        if (networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_ETHERNET
                || (networkType == ConnectivityManager.TYPE_MOBILE && this.state.mobileConnectionAllowed)) {
            NetworkInfo networkInfo = cm.getNetworkInfo(networkType);
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public final void postState(NetworkEvent status) {
        // The event goes to a PlatformJob posted on the handler, so events are processed on the
        // handler thread in posting order.
        this.handler.post(new PlatformJob(15, this, status));
    }

    /**
     * Wi-Fi or Ethernet sets both flags to true. Mobile sets only networkConnected, and only when
     * mobile use is allowed. Any other type, such as 8, clears both. Because it reads
     * mobileConnectionAllowed, that flag must be current before this is called.
     */
    public final void updateState(int networkType) {
        if (networkType != ConnectivityManager.TYPE_WIFI && networkType != ConnectivityManager.TYPE_ETHERNET) {
            this.state.wifiOrEthernetConnected = false;
        } else {
            this.state.wifiOrEthernetConnected = true;
        }

        if (networkType != ConnectivityManager.TYPE_WIFI
                && networkType != ConnectivityManager.TYPE_ETHERNET
                && (networkType != ConnectivityManager.TYPE_MOBILE || !this.state.mobileConnectionAllowed)) {
            this.state.networkConnected = false;
        } else {
            this.state.networkConnected = true;
        }

    }
}
