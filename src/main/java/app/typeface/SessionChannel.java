package app.typeface;

import java.util.List;

import logging.buffer.StreamException;

/** The device manager service ("amzn.dmgr") of a device, as its peers call it. */
public interface SessionChannel {
    Device getDevice() throws StreamException;

    DeviceSelection getLocalDeviceServices() throws StreamException;

    ClientConfig getLocalService(String serviceId) throws StreamException;

    DeviceSelection getDeviceServicesFor(String serviceId) throws StreamException;

    DeviceSelection exchangeServices(DeviceSelection remote, String explorerId) throws StreamException;

    void addServices(Device device, List<ClientConfig> services, String explorerId) throws StreamException;

    void updateServices(Device device, List<ClientConfig> services, String explorerId) throws StreamException;

    DeviceCallback getDataExporterFor(String exporterId) throws StreamException;

    void registerCallback(DeviceCallback callback, boolean enabled) throws StreamException;

    void unregisterCallback(DeviceCallback callback) throws StreamException;
}
