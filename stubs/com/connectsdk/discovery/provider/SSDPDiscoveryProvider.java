// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.webos.lgcast.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SSDP search: sends an M-SEARCH for the search target (SSDP_ST) of each registered service every
 * few seconds, reads the answers, fetches each LOCATION's device description for the friendly name
 * and UDN, and hands the service to the DiscoveryManager. The system property
 * "connectsdk.ssdp.address" (host:port, several separated by commas) replaces the multicast group.
 */
public class SSDPDiscoveryProvider implements DiscoveryProvider {
    public static final String SSDP_ADDRESS_PROPERTY = "connectsdk.ssdp.address";
    private static final long SEARCH_INTERVAL_MS = 5000;

    private final DiscoveryManager manager;
    private final Map<String, Class<? extends DeviceService>> searchTargets = new HashMap<>();
    private volatile DatagramSocket socket;

    public SSDPDiscoveryProvider(DiscoveryManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {
        for (Class<? extends DeviceService> serviceClass : manager.getServiceClasses(SSDPDiscoveryProvider.class)) {
            try {
                // Search targets come from each service class's public static SSDP_ST field, and a
                // class without one is skipped. The Connect SDK takes them from each service's
                // static discoveryFilter().
                searchTargets.put((String) serviceClass.getField("SSDP_ST").get(null), serviceClass);
            } catch (ReflectiveOperationException e) {
                // A service without a search target is not found over SSDP.
            }
        }
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
        } catch (Exception e) {
            Logger.debug("SSDP socket failed: " + e);
            return;
        }
        DatagramSocket searchSocket = socket;
        Thread thread = new Thread(() -> run(searchSocket), "ssdp-search");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop() {
        DatagramSocket searchSocket = socket;
        socket = null;
        if (searchSocket != null) searchSocket.close();
    }

    private static List<InetSocketAddress> targets() {
        List<InetSocketAddress> result = new ArrayList<>();
        for (String address : System.getProperty(SSDP_ADDRESS_PROPERTY, "239.255.255.250:1900").split(",")) {
            String[] hostPort = address.trim().split(":");
            result.add(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])));
        }
        return result;
    }

    private void run(DatagramSocket searchSocket) {
        long lastSearch = 0;
        byte[] buffer = new byte[4096];
        while (socket == searchSocket) {
            try {
                if (System.currentTimeMillis() - lastSearch > SEARCH_INTERVAL_MS) {
                    lastSearch = System.currentTimeMillis();
                    for (InetSocketAddress target : targets()) {
                        for (String st : searchTargets.keySet()) {
                            byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target.getHostString() + ":" + target.getPort()
                                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + st + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                            searchSocket.send(new DatagramPacket(search, search.length, target));
                        }
                    }
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    searchSocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                onResponse(packet.getAddress().getHostAddress(),
                        new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                if (socket == searchSocket) Logger.debug("SSDP search failed: " + e);
            }
        }
    }

    private void onResponse(String ip, String response) throws Exception {
        Map<String, String> headers = new HashMap<>();
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        Class<? extends DeviceService> serviceClass = searchTargets.get(headers.get("ST"));
        String location = headers.get("LOCATION");
        if (!response.startsWith("HTTP/1.1 200") || serviceClass == null || location == null) return;
        String serviceId = (String) serviceClass.getField("ID").get(null);
        // Once a service is known at an address it is skipped, and nothing in this replacement
        // reports an SSDP service lost, so it stays listed until stop() clears the manager. The
        // Connect SDK's SSDP provider drops services that stop answering within its timeout.
        if (manager.isKnown(ip, serviceId)) return;
        String description = fetch(location);
        DeviceService service = serviceClass.getConstructor(ServiceDescription.class)
                .newInstance(new ServiceDescription(serviceId, ip));
        manager.onServiceFound(tag(description, "UDN"), tag(description, "friendlyName"), service);
    }

    private static String fetch(String location) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
