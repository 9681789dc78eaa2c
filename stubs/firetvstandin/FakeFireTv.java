// Stand-in for a Fire TV (a device, not rebuilt): it advertises its device manager service
// ("amzn.dmgr") over mDNS the way the tree's jmdns explorer looks for it, on 127.0.0.1 only.
package firetvstandin;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.apache.thrift.protocol.TMessage;

import androidx.work.ServiceClientFactory;
import app.transport.CymeRenTransport;
import app.typeface.ClientConfig;
import app.typeface.Device;
import app.typeface.DeviceServices;
import codec.BinaryProtocol;
import net.renvanix.SocketTransport;

/**
 * A Fire TV on this machine. {@link #start()} binds jmdns to the address in the system property
 * {@code cymeren.mdns.host} (127.0.0.1 when unset) and registers
 * {@code amzn.dmgr:<uuid>:<hash>:<seq>} under {@code _amzn-wplay._tcp.local.} with the TXT keys
 * the explorer reads; {@link #stop()} withdraws it, so the explorer sees it lost. Its device manager
 * answers the explorer's service exchange on that port with {@link #services}.
 */
public final class FakeFireTv {
    public static final String SERVICE_TYPE = "_amzn-wplay._tcp.local.";

    public final String uuid;
    public final String friendlyName;
    public int port;
    /** The services the device manager reports (a player, for one). */
    public final List<ClientConfig> services = new CopyOnWriteArrayList<>();
    private ServerSocket server;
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
        server = new ServerSocket(port, 50, address);
        port = server.getLocalPort();
        acceptEach(server, "FakeFireTv", "amzn.dmgr", this::answer);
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
        if (server != null) {
            server.close();
        }
    }

    /** Answers exchangeServices(DeviceServices, explorerId) with this device and its services. */
    private void answer(BinaryProtocol protocol) throws Exception {
        TMessage call = protocol.readMessageBegin();
        ServiceClientFactory.readStruct(protocol, new Type[]{DeviceServices.class, String.class}, 1);
        protocol.readMessageEnd();
        Device device = new Device();
        device.uuid = uuid;
        device.friendlyName = friendlyName;
        protocol.writeMessageBegin(new TMessage(call.name, (byte) 2, call.seqid));
        ServiceClientFactory.writeStruct(protocol, new Type[]{DeviceServices.class}, new Object[]{new DeviceServices(device, services)}, 0);
        protocol.writeMessageEnd();
        protocol.transport.flush();
    }

    /** What a stand-in does with a connection to its service. */
    interface Answer {
        void serve(BinaryProtocol protocol) throws Exception;
    }

    /**
     * Serves each connection to the server on a thread of its own until the server closes: the
     * header-framed transport is opened, a service other than sid gets 404, the rest is answered.
     */
    static void acceptEach(ServerSocket server, String name, String sid, Answer answer) {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket, sid, answer), name + "-conn");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket, String sid, Answer answer) {
        CymeRenTransport channel = null;
        try {
            channel = new CymeRenTransport(new SocketTransport(socket, 10000), null, null, null, null, false, "inet",
                    null, false, null, 0, null, null, null);
            channel.open();
            if (!sid.equals(channel.service.sid)) {
                channel.responseCode = 404;
                return;
            }
            channel.onForwarded();
            answer.serve(new BinaryProtocol(channel, false, true));
        } catch (Exception e) {
            // the caller closed the connection
        } finally {
            if (channel != null) {
                channel.close();
            }
        }
    }
}
