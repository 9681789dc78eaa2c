/*
 * Labels a discovered Connect SDK device by checking its service IDs in a fixed priority order and
 * storing the first matching label on the device. hasService performs each lookup. detectTvService
 * tests the first two service names together, and both map to the same label. It then tests the
 * remaining two in turn.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;

import java.util.Collection;
import java.util.Iterator;

public final class TvServiceDetector {
    public static final TvServiceDetector INSTANCE = new TvServiceDetector();

    /**
     * Compares each service's description ID with serviceName. A null collection yields false. A
     * null service or description counts as a null ID, which matches only a null serviceName.
     */
    public static boolean hasService(ConnectableDevice device, String serviceName) {
        Intrinsics.checkNotNullParameter(device, "device");
        Collection<DeviceService> services = device.getServices();
        if (services != null) {
            Iterator<DeviceService> it = services.iterator();
            while (it.hasNext()) {
                DeviceService service = it.next();
                ServiceDescription serviceDescription;
                String serviceId;
                if (service != null && (serviceDescription = service.getServiceDescription()) != null) {
                    serviceId = serviceDescription.getServiceID();
                } else {
                    serviceId = null;
                }
                if (Intrinsics.areEqual(serviceId, serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void detectTvService(ConnectableDevice device) {
        String name;
        Intrinsics.checkNotNullParameter(device, "device");
        if (!hasService(device, "Netcast TV") && !hasService(device, "webOS TV")) {
            if (hasService(device, "Roku")) {
                name = "Roku";
            } else if (hasService(device, "FireTV")) {
                name = "FireTV";
            } else {
                // The label is the empty string when no known service is present.
                name = "";
            }
        } else {
            name = "webOS TV";
        }
        device.tvServiceName = name;
    }
}
