package app.device;

import com.connectsdk.device.ConnectableDevice;

import java.util.Comparator;

/**
 * The app's comparator; the int picks the case. 6: discovered devices by weight, highest
 * first (LG before Roku before Fire TV before the rest).
 */
public final class DeviceWeightComparator implements Comparator<Object> {
    public final int kind;

    public DeviceWeightComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((ConnectableDevice) second).weight, ((ConnectableDevice) first).weight);
    }
}
