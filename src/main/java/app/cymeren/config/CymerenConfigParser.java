/*
 * Reads a whisperplay XML resource and turns each service element into a ServiceDescriptor, which
 * it appends to services. Each service's child tags (sid, access levels, securities, flags, start
 * action or service, version, appData) fill a fresh ServiceDescriptorBuilder that also carries the
 * context and package name. Every valid sid is joined into serviceNames for a debug log line.
 * Top-level elements other than services are skipped whole by depth counting. The parser must be
 * at the document start when parse is called, and services keeps growing across calls while
 * packageName and serviceNames are reset each time.
 */
package app.cymeren.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.media.session.StringHelpers;

import androidx.work.ServiceClientFactory;

import common.ServiceDescriptorBuilder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.typeface.AccessLevel;
import app.typeface.EncryptionMode;
import app.typeface.ServiceFlag;

import app.remote2.AppLogger;
import app.util.CompatUtils;

import lombok.SneakyThrows;

/**
 * Parses the whisperplay XML to extract the set of supported services for an application.
 */
public final class CymerenConfigParser {

    public static final String WP_METADATA_TAG = "whisperplay";
    public final Context context;
    public final ServiceClientFactory listener;
    public String packageName;
    /**
     * Holds descriptors from every parse call, including a null entry for each service that had no
     * sid.
     */
    public final LinkedList services = new LinkedList();
    public final LinkedList pendingServices = new LinkedList();
    /**
     * Comma-separated sids found by the current parse, used only in the debug log.
     */
    public String serviceNames;

    /**
     * Package-name substrings, matched case-insensitively, that suppress the "Found services"
     * debug log.
     */
    public final List knownApps = Arrays.asList("netflix", "hulu", "youtube", "facebook");

    public CymerenConfigParser(final Context context, final ServiceClientFactory listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the checked XmlPullParserException and IOException from the parser calls propagate
     * without being declared.
     */
    @SneakyThrows
    public final void parse(final XmlResourceParser xmlResourceParser, final String packageName) {
        this.packageName = packageName;

        // The first event is skipped unconditionally, and the next must be a START_TAG (event 2)
        // named whisperplay; otherwise the error at the end is logged and nothing is parsed.
        xmlResourceParser.next();
        this.serviceNames = "";
        if (xmlResourceParser.next() == 2 && xmlResourceParser.getName().equals(WP_METADATA_TAG)) {
            // Walks the root's child elements and stops at the first event that is not a
            // START_TAG, normally the root's END_TAG.
            while (xmlResourceParser.next() == 2) {
                if (xmlResourceParser.getName().equals("services")) {
                    // Each pass builds one service; the loop ends when the next event is not a
                    // service start tag, such as the end of services.
                    while (xmlResourceParser.next() == 2 && xmlResourceParser.getName().equals("service")) {
                        final LinkedList<ServiceDescriptor> services = this.services;
                        final ServiceDescriptorBuilder descriptorBuilder = new ServiceDescriptorBuilder(1);
                        descriptorBuilder.context = this.context;
                        descriptorBuilder.packageName = this.packageName;
                        // nextText leaves the parser on the child's END_TAG, so this next() moves
                        // to the following sibling or to the service's END_TAG, which ends the
                        // loop.
                        while (xmlResourceParser.next() == 2) {
                            final String s = xmlResourceParser.getName();
                            if (s.equals("sid")) {
                                descriptorBuilder.sid = xmlResourceParser.nextText();
                            }
                            else if (s.equals("accessLevel")) {
                                // A single accessLevel tag adds one value; text that
                                // AccessLevel.fromString does not recognise gives null and is
                                // logged and dropped.
                                final AccessLevel accessLevel = AccessLevel.fromString(xmlResourceParser.nextText());
                                if (accessLevel != null) {
                                    ((List) descriptorBuilder.accessLevels).add(accessLevel);
                                }
                                else {
                                    AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                }
                            }
                            else if (s.equals("accessLevels")) {
                                // The accessLevels wrapper holds several child elements, each read
                                // like a single accessLevel, until the wrapper's END_TAG.
                                while (xmlResourceParser.next() == 2) {
                                    final AccessLevel accessLevel = AccessLevel.fromString(xmlResourceParser.nextText());
                                    if (accessLevel != null) {
                                        ((List) descriptorBuilder.accessLevels).add(accessLevel);
                                    }
                                    else {
                                        AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                    }
                                }
                            }
                            else if (s.equals("security")) {
                                // Security values are handled like access levels: parsed by
                                // EncryptionMode.fromString, with unrecognised text logged and
                                // dropped.
                                final EncryptionMode billingViewModel = EncryptionMode.fromString(xmlResourceParser.nextText());
                                if (billingViewModel != null) {
                                    ((List) descriptorBuilder.securities).add(billingViewModel);
                                }
                                else {
                                    AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                }
                            }
                            else if (s.equals("securities")) {
                                while (xmlResourceParser.next() == 2) {
                                    final EncryptionMode billingViewModel = EncryptionMode.fromString(xmlResourceParser.nextText());
                                    if (billingViewModel != null) {
                                        ((List) descriptorBuilder.securities).add(billingViewModel);
                                    }
                                    else {
                                        AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                }
                            }
                            else if (s.equals("startAction")) {
                                descriptorBuilder.startAction = xmlResourceParser.nextText();
                            }
                            else if (s.equals("startService")) {
                                descriptorBuilder.startService = xmlResourceParser.nextText();
                            }
                            else if (s.equals("flags")) {
                                // Each child of flags must be one of the six names below; any
                                // other name is logged and dropped.
                                while (xmlResourceParser.next() == 2) {
                                    final String s2 = xmlResourceParser.nextText();
                                    ServiceFlag flag = null;
                                    if ("EMPTY_FLAGS".equals(s2)) {
                                        flag = ServiceFlag.EMPTY_FLAGS;
                                    }
                                    else if ("REQUIRE_DEVICE_CONN_INFO".equals(s2)) {
                                        flag = ServiceFlag.REQUIRE_DEVICE_CONN_INFO;
                                    }
                                    else if ("REQUIRE_DEVICE".equals(s2)) {
                                        flag = ServiceFlag.REQUIRE_DEVICE;
                                    }
                                    else if ("CONNECTABLE_WHILE_SLEEPING".equals(s2)) {
                                        flag = ServiceFlag.CONNECTABLE_WHILE_SLEEPING;
                                    }
                                    else if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(s2)) {
                                        flag = ServiceFlag.REQUIRE_SYMMETRIC_DISCOVERY;
                                    }
                                    else if ("HIGH_BANDWIDTH".equals(s2)) {
                                        flag = ServiceFlag.HIGH_BANDWIDTH;
                                    }
                                    if (flag != null) {
                                        ((List) descriptorBuilder.flags).add(flag);
                                    }
                                    else {
                                        AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                }
                            }
                            else if (s.equals("version")) {
                                final String nextText = xmlResourceParser.nextText();
                                try {
                                    // Short.valueOf accepts -32768 to 32767, so text such as
                                    // "70000" or "1.0" throws, is logged, and leaves version
                                    // unchanged.
                                    descriptorBuilder.version = Short.valueOf(nextText);
                                }
                                catch (NumberFormatException ex) {
                                    AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Version Level Not Parsed:" + nextText, null);
                                }
                            }
                            else if (s.equals("appData")) {
                                descriptorBuilder.appData = xmlResourceParser.nextText();
                            }
                            else {
                                // Unknown tag names inside a service are only logged.
                                AppLogger.error("CymerenConfig", "Imparseable Tag ".concat(s), null);
                            }
                        }
                        ServiceDescriptor serviceDescriptor;
                        // A service without a sid is logged and stored as null, so readers of
                        // services must allow null entries.
                        if (CompatUtils.isNullOrEmpty((String) descriptorBuilder.sid)) {
                            AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, Service ID must be specified", null);
                            serviceDescriptor = null;
                        }
                        else {
                            // Appends the sid to serviceNames using ", " as the separator.
                            this.serviceNames = StringHelpers.appendWithSeparator(new StringBuilder().append(this.serviceNames), (String) descriptorBuilder.sid, ", ");
                            serviceDescriptor = new ServiceDescriptor(descriptorBuilder);
                        }
                        services.add(serviceDescriptor);
                    }
                }
                else {
                    // The skip loop below assumes it starts on the unknown element's START_TAG.
                    if (xmlResourceParser.getEventType() != 2) {
                        throw new IllegalStateException();
                    }
                    // Skip the whole unknown element, including nested elements
                    int depth = 1;
                    // Adds one for each START_TAG and takes one off for each END_TAG, ignoring
                    // text. For <a><b/></a> started on a the depth goes 1, 2, 1, 0 and stops on
                    // a's END_TAG, so the outer next() reaches a's sibling.
                    while (depth != 0) {
                        switch (xmlResourceParser.next()) {
                            case 2: {
                                ++depth;
                                continue;
                            }
                            case 3: {
                                --depth;
                                continue;
                            }
                        }
                    }
                }
            }
            // The found services are only logged for packages that are none of the known apps
            final Iterator<String> iterator = this.knownApps.iterator();
            String s3;
            // The loop exits by break after logging when no known name matched, or silently when
            // the lowercased package contains one, e.g. "x.youtube.tv" matches "youtube".
            do {
                if (!iterator.hasNext()) {
                    AppLogger.debug("CymerenConfig", "Found services: " + this.serviceNames + " for package: " + this.packageName, null);
                    break;
                }
                s3 = iterator.next();
            }
            while (!this.packageName.toLowerCase().contains(s3.toLowerCase()));
            // The xml begins with <whisperplay> and has to end with </whisperplay>
            if (xmlResourceParser.getEventType() != 3 || !xmlResourceParser.getName().equals(WP_METADATA_TAG)) {
                AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
            }
            // The parser is closed only on this path; the early-abort path below returns without
            // closing it.
            xmlResourceParser.close();
            return;
        }
        AppLogger.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
    }

}
