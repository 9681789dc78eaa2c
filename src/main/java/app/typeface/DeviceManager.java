/*
 * Declares the calls a device-manager peer answers. They cover reading the device and its local
 * services, looking a service up by id, swapping or pushing service lists tagged with an explorer
 * id, and registering or removing callbacks. Every method declares StreamException, so each remote
 * call must be ready for a transport or protocol failure.
 */
package app.typeface;

import java.util.List;

import logging.buffer.StreamException;

/** The device manager service ("amzn.dmgr") of a device, as its peers call it. */
public interface DeviceManager {
    Device getDevice() throws StreamException;

    DeviceServices getLocalDeviceServices() throws StreamException;

    ClientConfig getLocalService(String serviceId) throws StreamException;

    DeviceServices getDeviceServicesFor(String serviceId) throws StreamException;

    DeviceServices exchangeServices(DeviceServices remote, String explorerId) throws StreamException;

    void addServices(Device device, List<ClientConfig> services, String explorerId) throws StreamException;

    void updateServices(Device device, List<ClientConfig> services, String explorerId) throws StreamException;

    DeviceCallback getDataExporterFor(String exporterId) throws StreamException;

    void registerCallback(DeviceCallback callback, boolean enabled) throws StreamException;

    void unregisterCallback(DeviceCallback callback) throws StreamException;
}
