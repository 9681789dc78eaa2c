/*
 * Immutable description of one service built by the whisperplay parser. toMessage converts it into
 * a ClientConfig and marks which optional fields are present. launch starts the owning package
 * through its custom action, its custom service or its default launcher intent.
 */
package app.cymeren.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.StringHelpers;

import com.bumptech.glide.ValueFlags;

import common.ServiceDescriptorBuilder;

import java.util.List;

import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.ClientConfig;
import app.typeface.ServiceFlag;
import logging.buffer.ValueProvider;

import app.remote2.AppLogger;
import app.remote2.CymeRenUtil;

import discovery.ServiceEntry;

public final class ServiceDescriptor implements ServiceEntry {
    public final String truncatedAppData;
    public final String serviceId;
    public final String packageName;
    public final List accessLevels;
    public final List securities;
    public final List flags;
    public final String startServiceClass;
    public final String startAction;
    public final Short version;
    public final Context context;

    /**
     * Copies the descriptorBuilder's fields through unchecked casts, so a field of the wrong type throws
     * ClassCastException here. appData is passed through the truncate helper first.
     */
    public ServiceDescriptor(final ServiceDescriptorBuilder descriptorBuilder) {
        this.serviceId = (String) descriptorBuilder.sid;
        this.accessLevels = (List) descriptorBuilder.accessLevels;
        this.securities = (List) descriptorBuilder.securities;
        this.flags = (List) descriptorBuilder.flags;
        this.version = (Short) descriptorBuilder.version;
        this.truncatedAppData = CymeRenUtil.truncateAppData((String) descriptorBuilder.appData, "ServiceDescription");
        this.startAction = (String) descriptorBuilder.startAction;
        this.startServiceClass = (String) descriptorBuilder.startService;
        this.context = (Context) descriptorBuilder.context;
        this.packageName = (String) descriptorBuilder.packageName;
    }

    /**
     * sid and appData are always copied. The other fields are set only when present, and
     * isSet[0..3] records access levels, encryption, flags and version in that order. For example,
     * an empty accessLevels list leaves accessLevel unset and isSet[0] false.
     */
    public final ClientConfig toMessage() {
        final ClientConfig clientConfig = new ClientConfig();
        clientConfig.sid = this.serviceId;
        final List accessLevels = this.accessLevels;
        if (accessLevels.size() != 0) {
            // The list is turned into a typed array, passed to ValueFlags.q, and the result is
            // stored.
            clientConfig.accessLevel = ValueFlags.q((ValueProvider[]) accessLevels.toArray(new AccessLevel[accessLevels.size()]));
            clientConfig.isSet[0] = true;
        }
        final List securities = this.securities;
        if (securities.size() != 0) {
            clientConfig.encryption = ValueFlags.q((ValueProvider[]) securities.toArray(new EncryptionMode[securities.size()]));
            clientConfig.isSet[1] = true;
        }
        final List flags = this.flags;
        if (flags.size() != 0) {
            clientConfig.flags = ValueFlags.q((ValueProvider[]) flags.toArray(new ServiceFlag[flags.size()]));
            clientConfig.isSet[2] = true;
        }
        final Short version = this.version;
        if (version != null) {
            clientConfig.version = version;
            clientConfig.isSet[3] = true;
        }
        clientConfig.appData = this.truncatedAppData;
        return clientConfig;
    }

    /**
     * Picks one route: a startAction takes priority over startServiceClass, and with neither set
     * the package's default launch intent is used.
     */
    public final void launch() {
        final String startServiceClass = this.startServiceClass;
        final Context context = this.context;
        final String packageName = this.packageName;
        final String startAction = this.startAction;
        Intent intent;
        if (startAction == null && startServiceClass == null) {
            AppLogger.debug("ServiceDescription", "Launching " + packageName + " with default launch intent", null);
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage gives null when the package is not installed or has no
            // launcher activity; then only an error is logged.
            if (intent == null) {
                AppLogger.error("ServiceDescription", "No launch intent for " + packageName, null);
                return;
            }
        }
        else {
            if (startAction == null) {
                AppLogger.debug("ServiceDescription", StringHelpers.concat("Launching ", packageName, " with custom service launch ", startServiceClass), null);
                final Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An explicit component intent is built from the package and class name and passed
                // to startService, and the method returns without starting an activity.
                intent2.setClassName(packageName, startServiceClass);
                context.startService(intent2);
                return;
            }
            AppLogger.debug("ServiceDescription", StringHelpers.concat("Launching ", packageName, " with custom action launch ", startAction), null);
            intent = new Intent(startAction);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity; setPackage limits the implicit action to the target package.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(packageName);
        }
        context.startActivity(intent);
    }
}
