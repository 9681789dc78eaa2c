// Stand-in for an LG webOS TV (or, built as a Roku, a Roku player): a plain stand-in device on
// 127.0.0.1 for the tests and the README's start command. It answers the SSDP search, serves its
// device description over HTTP and, as a webOS TV, speaks the second-screen protocol (SSAP) over
// a WebSocket: it asks for a PIN, answers the remote's requests, pushes subscription events and
// keeps every command it received for a test to read.
package tvstandin;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * start binds an SSDP socket that answers M-SEARCH for its own search target or ssdp:all with a
 * LOCATION pointing at the HTTP description. Unless built as a Roku, it also starts a WebSocket
 * server whose onMessage drives pairing: a register with a known client key registers the
 * connection at once, otherwise the TV asks for a PIN and a setPin with the matching pin hands out
 * a new key. Registered connections get their answers from answer, and subscriptions are kept by
 * connection and uri so that push can resend the current state. Closing a connection drops its
 * pairing and subscriptions, and messages on the /pointer path only record button names.
 */
public class FakeLgTv {
    public static final String WEBOS_ST = "urn:lge-com:service:webos-second-screen:1";
    public static final String ROKU_ST = "roku:ecp";

    public final String name;
    public final boolean roku;
    public final String host;
    public String pin = "1234";
    /** Launch points: id, title, icon, iconColor (the last one has none). */
    public JSONArray launchPoints = new JSONArray()
            .put(app("youtube.leanback.v4", "YouTube", "#cc0000"))
            .put(app("com.webos.app.browser", "Web Browser", "#1e5bb4"))
            .put(app("com.webos.app.photovideo", "Photo & Video", null));
    public JSONArray inputs = new JSONArray()
            .put(input("HDMI_1", "HDMI 1")).put(input("HDMI_2", "HDMI 2")).put(input("HDMI_3", "HDMI 3"));
    public boolean mute;
    public int volume = 10;
    public String foregroundApp = "com.webos.app.home";
    public boolean keyboardFocus;
    /** Every request the TV received ("uri payload"), and each button as "button:NAME". */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private final String udn = "uuid:" + UUID.randomUUID();
    private final Set<String> clientKeys = new HashSet<>();
    private final Map<WebSocket, String> pendingRegister = new ConcurrentHashMap<>();
    private final Set<WebSocket> registered = ConcurrentHashMap.newKeySet();
    /** Subscription id by connection and uri. */
    private final Map<WebSocket, Map<String, String>> subscriptions = new ConcurrentHashMap<>();
    private DatagramSocket ssdp;
    private HttpServer http;
    private WebSocketServer ws;
    private int sessions;

    public FakeLgTv(String name, boolean roku, String host) {
        this.name = name;
        this.roku = roku;
        this.host = host;
    }

    private static JSONObject app(String id, String title, String color) {
        JSONObject app = new JSONObject();
        try {
            app.put("id", id).put("title", title).put("icon", "http://127.0.0.1/" + id + ".png");
            if (color != null) app.put("iconColor", color);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    private static JSONObject input(String id, String label) {
        try {
            return new JSONObject().put("id", id).put("label", label).put("connected", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on the given ports (0 picks free ones); see the port getters. */
    public FakeLgTv start(int ssdpPort, int httpPort, int wsPort) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        ssdp = new DatagramSocket(new InetSocketAddress(address, ssdpPort));
        Thread responder = new Thread(this::answerSearches, "standin-ssdp");
        responder.setDaemon(true);
        responder.start();
        http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        http.createContext("/", exchange -> {
            byte[] body = description().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        if (!roku) {
            CountDownLatch started = new CountDownLatch(1);
            ws = new Server(new InetSocketAddress(address, wsPort), started);
            ws.setReuseAddr(true);
            ws.start();
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WebSocket server did not start");
        }
        return this;
    }

    public void stop() throws Exception {
        ssdp.close();
        http.stop(0);
        if (ws != null) ws.stop(1000);
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getWebSocketPort() {
        return ws.getPort();
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>"
                + "<friendlyName>" + name + "</friendlyName>"
                + "<manufacturer>" + (roku ? "Roku" : "LG Electronics") + "</manufacturer>"
                + "<modelName>" + (roku ? "Roku stand-in" : "webOS TV stand-in") + "</modelName>"
                + "<UDN>" + udn + "</UDN></device></root>";
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String st = null;
                for (String line : search.split("\r\n")) {
                    if (line.toUpperCase().startsWith("ST:")) st = line.substring(3).trim();
                }
                String mine = roku ? ROKU_ST : WEBOS_ST;
                if (!search.startsWith("M-SEARCH") || !(mine.equals(st) || "ssdp:all".equals(st))) continue;
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://" + host + ":"
                        + getHttpPort() + "/\r\nSERVER: Linux/4.4 UPnP/1.0 stand-in/1.0\r\nST: " + mine
                        + "\r\nUSN: " + udn + "::" + mine + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (Exception e) {
                // Closed on stop, or one bad packet: go on with the next.
            }
        }
    }

    /** Sets the volume state and pushes it to the volume subscribers. */
    public void pushVolume(boolean mute, int volume) {
        this.mute = mute;
        this.volume = volume;
        push("ssap://audio/getVolume");
    }

    public void pushForegroundApp(String appId) {
        foregroundApp = appId;
        push("ssap://com.webos.applicationManager/getForegroundAppInfo");
    }

    public void pushKeyboard(boolean focus) {
        keyboardFocus = focus;
        push("ssap://com.webos.service.ime/registerRemoteKeyboard");
    }

    private void push(String uri) {
        for (Map.Entry<WebSocket, Map<String, String>> entry : subscriptions.entrySet()) {
            String id = entry.getValue().get(uri);
            if (id != null) reply(entry.getKey(), "response", id, answer(uri, new JSONObject()), null);
        }
    }

    private static void reply(WebSocket conn, String type, String id, JSONObject payload, String error) {
        try {
            JSONObject message = new JSONObject().put("type", type).put("id", id).put("payload", payload);
            if (error != null) message.put("error", error);
            conn.send(message.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer payload to a request, or null for an unknown one; requests may change the TV's state. */
    private synchronized JSONObject answer(String uri, JSONObject payload) {
        try {
            JSONObject result = new JSONObject().put("returnValue", true);
            switch (uri) {
                case "ssap://audio/volumeUp":
                    volume = Math.min(100, volume + 1);
                    return result;
                case "ssap://audio/volumeDown":
                    volume = Math.max(0, volume - 1);
                    return result;
                case "ssap://audio/setMute":
                    mute = payload.optBoolean("mute");
                    return result;
                case "ssap://audio/getVolume":
                    return result.put("mute", mute).put("volume", volume);
                case "ssap://tv/channelUp":
                case "ssap://tv/channelDown":
                case "ssap://com.webos.service.ime/insertText":
                    return result;
                case "ssap://system.launcher/launch":
                    foregroundApp = payload.optString("id");
                    return result.put("id", foregroundApp).put("sessionId", "session-" + ++sessions);
                case "ssap://system.launcher/close":
                    foregroundApp = "com.webos.app.home";
                    return result;
                case "ssap://com.webos.applicationManager/listLaunchPoints":
                    return result.put("launchPoints", launchPoints);
                case "ssap://com.webos.applicationManager/getForegroundAppInfo":
                    return result.put("appId", foregroundApp);
                case "ssap://com.webos.service.ime/registerRemoteKeyboard":
                    return result.put("currentWidget", new JSONObject().put("focus", keyboardFocus).put("contentType", "text"));
                case "ssap://tv/getExternalInputList":
                    return result.put("devices", inputs);
                case "ssap://tv/switchInput":
                    for (int i = 0; i < inputs.length(); i++) {
                        if (inputs.getJSONObject(i).optString("id").equals(payload.optString("inputId"))) return result;
                    }
                    return new JSONObject().put("returnValue", false).put("errorText", "no such input");
                case "ssap://com.webos.service.networkinput/getPointerInputSocket":
                    return result.put("socketPath", "ws://" + host + ":" + getWebSocketPort() + "/pointer");
                default:
                    return null;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onMessage(WebSocket conn, String text) throws JSONException {
        if ("/pointer".equals(conn.getResourceDescriptor())) {
            for (String line : text.split("\n")) {
                if (line.startsWith("name:")) commands.add("button:" + line.substring(5));
            }
            return;
        }
        JSONObject message = new JSONObject(text);
        String type = message.optString("type");
        String id = message.optString("id");
        String uri = message.optString("uri");
        JSONObject payload = message.optJSONObject("payload");
        if (payload == null) payload = new JSONObject();
        if ("register".equals(type)) {
            String key = payload.optString("client-key");
            if (clientKeys.contains(key)) {
                registered.add(conn);
                reply(conn, "registered", id, new JSONObject().put("client-key", key), null);
            } else {
                pendingRegister.put(conn, id);
                reply(conn, "response", id, new JSONObject().put("pairingType", "PIN").put("returnValue", true), null);
            }
            return;
        }
        if ("ssap://pairing/setPin".equals(uri)) {
            String registerId = pendingRegister.get(conn);
            if (registerId == null || !pin.equals(payload.optString("pin"))) {
                reply(conn, "error", id, new JSONObject(), "500 Application error");
                return;
            }
            pendingRegister.remove(conn);
            String key = UUID.randomUUID().toString();
            clientKeys.add(key);
            registered.add(conn);
            reply(conn, "response", id, new JSONObject().put("returnValue", true), null);
            reply(conn, "registered", registerId, new JSONObject().put("client-key", key), null);
            return;
        }
        if (!registered.contains(conn)) {
            reply(conn, "error", id, new JSONObject(), "401 insufficient permissions (not registered)");
            return;
        }
        if ("unsubscribe".equals(type)) {
            subscriptions.getOrDefault(conn, new ConcurrentHashMap<>()).values().remove(id);
            return;
        }
        commands.add(payload.length() == 0 ? uri : uri + " " + payload);
        JSONObject answer = answer(uri, payload);
        if (answer == null) {
            reply(conn, "error", id, new JSONObject(), "404 no such service or method");
            return;
        }
        if ("subscribe".equals(type)) subscriptions.computeIfAbsent(conn, c -> new ConcurrentHashMap<>()).put(uri, id);
        reply(conn, "response", id, answer, null);
        if (uri.startsWith("ssap://audio/")) push("ssap://audio/getVolume");
        if (uri.startsWith("ssap://system.launcher/")) push("ssap://com.webos.applicationManager/getForegroundAppInfo");
    }

    private final class Server extends WebSocketServer {
        private final CountDownLatch started;

        Server(InetSocketAddress address, CountDownLatch started) {
            super(address);
            this.started = started;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            pendingRegister.remove(conn);
            registered.remove(conn);
            subscriptions.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                FakeLgTv.this.onMessage(conn, message);
            } catch (JSONException e) {
                conn.close(1003, "not JSON");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /**
     * Runs a webOS TV on 127.0.0.1 and a Roku on 127.0.0.2 until killed. Arguments: the webOS TV's
     * SSDP, HTTP and WebSocket ports, then the Roku's SSDP port (defaults 19000 19001 19002 19003).
     * Point the app at them with -Dconnectsdk.ssdp.address=127.0.0.1:19000,127.0.0.2:19003
     * -Dconnectsdk.webos.port=19002.
     */
    public static void main(String[] args) throws Exception {
        int[] ports = {19000, 19001, 19002, 19003};
        for (int i = 0; i < args.length && i < ports.length; i++) ports[i] = Integer.parseInt(args[i]);
        FakeLgTv tv = new FakeLgTv("LG webOS TV (stand-in)", false, "127.0.0.1").start(ports[0], ports[1], ports[2]);
        new FakeLgTv("Roku (stand-in)", true, "127.0.0.2").start(ports[3], 0, 0);
        System.out.println("webOS TV stand-in on 127.0.0.1: SSDP " + tv.getSsdpPort() + ", HTTP " + tv.getHttpPort()
                + ", WebSocket " + tv.getWebSocketPort() + ", PIN " + tv.pin + "; Roku stand-in on 127.0.0.2:" + ports[3]);
        Thread.currentThread().join();
    }
}
