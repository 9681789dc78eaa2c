/*
 * Declares the registrar calls. They cover registering local services and callbacks, adding and
 * removing listeners, listing devices with or without their services, looking devices up by uuid
 * or by a DeviceQuery, app-id lookup and consumer cleanup, and data-exporter association. Explorer
 * control covers search, cancel, discoverability and connectivity checks. Every method declares
 * StreamException. Return and parameter types vary between List and ArrayList, which callers must
 * respect.
 */
package app.typeface;

import java.util.ArrayList;
import java.util.List;

import logging.buffer.StreamException;

/**
 * The registrar service ("amzn.reg"): local services and callbacks, the devices found and the
 * services on them, and the explorers' search and discoverable state.
 */
public interface DeviceRegistry {
    ClientConfig registerService(ClientConfig service, List<String> channels) throws StreamException;

    void unregisterService(ClientConfig service) throws StreamException;

    DeviceCallback registerCallback(String sid, String listenerAppId, int accessLevel, short version, int encryption)
            throws StreamException;

    void unregisterCallback(DeviceCallback callback) throws StreamException;

    void addListener(DeviceCallback callback) throws StreamException;

    void removeListener(DeviceCallback callback) throws StreamException;

    ArrayList<DeviceServices> listServiceInfos() throws StreamException;

    Device getDevice(String uuid) throws StreamException;

    ArrayList<Device> getAllDevices() throws StreamException;

    ArrayList<DeviceServices> getDevicesWithServices() throws StreamException;

    /**
     * findServices and findServiceOnDevice take the same DeviceQuery; this one answers with
     * devices, the next with services.
     */
    ArrayList<Device> findServices(DeviceQuery query) throws StreamException;

    ArrayList<ClientConfig> findServiceOnDevice(DeviceQuery query) throws StreamException;

    /**
     * Declared as List rather than ArrayList, unlike the lookups above, so callers can't rely on
     * ArrayList methods here.
     */
    List<ClientConfig> getServicesForDevice(Device device) throws StreamException;

    LookupResult getDeviceLevel1(String uuid) throws StreamException;

    LookupResult getDeviceLevel2(String uuid) throws StreamException;

    String getAppId(String sid) throws StreamException;

    void cleanupConsumer(String appId) throws StreamException;

    void associateDataExporter(ClientConfig dataExporter, List<String> dataProviders) throws StreamException;

    void removeDataExporter(ClientConfig dataExporter) throws StreamException;

    void searchAll(ClientConfig service, List<String> explorerIds, boolean forceSearch) throws StreamException;

    /**
     * Takes an ArrayList, while searchAll accepts any List, so a caller holding another List type
     * must copy it first.
     */
    void cancelSearch(ArrayList<String> explorerIds) throws StreamException;

    void setDiscoverable(int type, List<String> explorerIds, boolean discoverable) throws StreamException;

    ArrayList<String> getExplorers() throws StreamException;

    void verifyConnectivity(List<Device> devices) throws StreamException;

    void updateServiceDevices(ClientConfig service, List<String> excludedDeviceUuids) throws StreamException;

    void clearExternalDevices2() throws StreamException;
}
