/*
 * Holds four network-state flags. The copy constructor gives a separate snapshot with the same
 * values, and toString prints all four.
 */
package app.remote2;

/** The network state handed to transports and explorers when it changes. */
public final class NetworkEvent {
    public boolean wifiOrEthernetConnected;
    public boolean networkConnected;
    public boolean mobileConnectionAllowed;
    public boolean bluetoothEnabled;

    public NetworkEvent() {
    }

    /**
     * Copies field by field, so later changes to other do not reach this copy; a null other throws
     * NullPointerException.
     */
    public NetworkEvent(NetworkEvent other) {
        this.wifiOrEthernetConnected = other.wifiOrEthernetConnected;
        this.networkConnected = other.networkConnected;
        this.mobileConnectionAllowed = other.mobileConnectionAllowed;
        this.bluetoothEnabled = other.bluetoothEnabled;
    }

    @Override
    public String toString() {
        return "NetworkEvent[wifiOrEthernet=" + wifiOrEthernetConnected + ", network=" + networkConnected
                + ", mobileAllowed=" + mobileConnectionAllowed + ", bluetooth=" + bluetoothEnabled + "]";
    }
}
