package app.datastore;

/**
 * The TV connection state that TvConnectionManager posts. The aliases are the names some screens
 * read it under.
 */
public enum DeviceState {
    DEVICE_NORMAL,
    DEVICE_READY,
    DEVICE_DISCONNECTED,
    DEVICE_PAIRING_REQUIRED,
    DEVICE_PAIRING_ERR,
    DEVICE_CONNECTION_FAILED,
    DEVICE_CAPABILITY_UPDATED;

    public static final DeviceState CONNECTED = DEVICE_READY;
    public static final DeviceState DISCONNECTED = DEVICE_DISCONNECTED;
    public static final DeviceState FAILED = DEVICE_CONNECTION_FAILED;
    public static final DeviceState UNSUPPORTED = DEVICE_DISCONNECTED;
    public static final DeviceState UNAVAILABLE = DEVICE_CONNECTION_FAILED;
    public static final DeviceState INVALID_PIN = DEVICE_PAIRING_ERR;
}
