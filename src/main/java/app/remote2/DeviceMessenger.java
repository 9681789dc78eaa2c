/*
 * Sends a text message to a remote device in two stages: it opens a registrar handle, reads its
 * service as a DeviceRegistry and builds a DeviceServices selection from the local device and the
 * listed service infos. It then connects to the target's DeviceManager within TIMEOUT and passes
 * that selection and the prepared message to exchangeServices. Both handles are closed in finally
 * blocks.
 */
package app.remote2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import discovery.DiscoveryNotifier;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceRegistry;
import app.typeface.DeviceServices;
import app.typeface.DeviceManager;
import logging.buffer.StreamException;

public abstract class DeviceMessenger {
    /**
     * Connect timeout of 10 seconds, i.e. 10000 ms, which fits the int cast at the connect call.
     */
    public static final long TIMEOUT;

    static {
        TIMEOUT = TimeUnit.SECONDS.toMillis(10L);
    }

    /**
     * Returns true only if both stages finish without a StreamException; a null device, an empty
     * or emptied message, an empty service list or an unknown local device give false.
     */
    public static boolean sendMessage(Device device, String message) {
        if (device != null && !app.util.CompatUtils.isNullOrEmpty(message)) {
            message = DiscoveryNotifier.prepareMessage(message);
            if (app.util.CompatUtils.isNullOrEmpty(message))
                return false;
            DeviceServices deviceselection2;
            ServiceHandle serviceHandle;
            DeviceServices deviceselection = null;
            serviceHandle = null;
            try {
                serviceHandle = CymeRenUtil.createRegistrarConnection();
                Object service;
                // The service field is read while holding the handle's monitor, so the read is
                // coordinated with other code locking that handle.
                synchronized (serviceHandle) {
                    service = serviceHandle.service;
                }
                DeviceRegistry deviceRegistry = (DeviceRegistry) service;
                List list = deviceRegistry.listServiceInfos();
                if (list != null && !list.isEmpty()) {
                    Device localDevice = deviceRegistry.getDevice(CymeRenUtil.getLocalUuid());
                    if (localDevice != null)
                        deviceselection = new DeviceServices(localDevice, list);
                }
            } catch (StreamException streamException) {
                // no selection could be built; handled below
            } finally {
                if (serviceHandle != null)
                    serviceHandle.close();
            }
            deviceselection2 = deviceselection;
            // Reached when the registrar stage failed or found nothing, so the target device is
            // never contacted.
            if (deviceselection2 == null)
                return false;
            ClientConfig clientConfig = CymeRenUtil.createDeviceManagerInfo();
            ServiceHandle managerHandle = new ServiceHandle(device, clientConfig, new androidx.work.ServiceClientFactory(2));
            try {
                DeviceManager sessionChannel = (DeviceManager) managerHandle
                        .connect((int) TIMEOUT);
                sessionChannel.exchangeServices(deviceselection2, message);
            } catch (StreamException streamException) {
                // The finally block still closes managerHandle before this false is returned.
                return false;
            } finally {
                managerHandle.close();
            }
            return true;
        }
        return false;
    }

}
