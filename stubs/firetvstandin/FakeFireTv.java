// Stand-in for a Fire TV (a device, not rebuilt): it advertises its device manager service
// ("amzn.dmgr") over mDNS the way the tree's jmdns explorer looks for it, on 127.0.0.1 only.
package firetvstandin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * A Fire TV on this machine. {@link #start()} binds jmdns to the address in the system property
 * {@code cymeren.mdns.host} (127.0.0.1 when unset) and registers
 * {@code amzn.dmgr:<uuid>:<hash>:<seq>} under {@code _amzn-wplay._tcp.local.} with the TXT keys
 * the explorer reads; {@link #stop()} withdraws it, so the explorer sees it lost.
 */
public final class FakeFireTv {
    public static final String SERVICE_TYPE = "_amzn-wplay._tcp.local.";

    public final String uuid;
    public final String friendlyName;
    public final int port;
    public final int securePort;
    private JmDNS jmdns;
    private ServiceInfo info;

    public FakeFireTv(String uuid, String friendlyName, int port, int securePort) {
        this.uuid = uuid;
        this.friendlyName = friendlyName;
        this.port = port;
        this.securePort = securePort;
    }

    public synchronized void start() throws IOException {
        InetAddress address = InetAddress.getByName(System.getProperty("cymeren.mdns.host", "127.0.0.1"));
        jmdns = JmDNS.create(address, "firetv-standin");
        Map<String, String> txt = new HashMap<>();
        txt.put("dpv", "1");
        txt.put("u", uuid);
        txt.put("n", friendlyName);
        txt.put("t", "0");
        txt.put("sp", String.valueOf(securePort));
        txt.put("i", "amzn.dmgr");
        txt.put("a", "0");
        txt.put("v", "2");
        txt.put("mv", "2");
        txt.put("s", "0");
        txt.put("f", "0");
        info = ServiceInfo.create(SERVICE_TYPE, "amzn.dmgr:" + uuid + ":" + Integer.toHexString(uuid.hashCode()) + ":1",
                port, 0, 0, txt);
        jmdns.registerService(info);
    }

    public synchronized void stop() throws IOException {
        if (jmdns != null) {
            jmdns.unregisterAllServices();
            jmdns.close();
            jmdns = null;
        }
    }
}
