// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service;

import android.content.SharedPreferences;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A webOS TV over its second-screen protocol (SSAP): JSON messages over a WebSocket on port 3000
 * (the system property "connectsdk.webos.port" replaces it). Connecting registers with PIN
 * pairing, or with the client key the TV gave on an earlier pairing; buttons go through the
 * TV's pointer input socket, a second WebSocket.
 */
public class WebOSTVService extends DeviceService {
    /**
     * In this replacement the calls below are plain public methods: the class implements none of
     * the capability interfaces (Launcher, VolumeControl and the rest) that the Connect SDK's
     * webOS service implements.
     */
    public static final String ID = "webOS TV";
    public static final String SSDP_ST = "urn:lge-com:service:webos-second-screen:1";
    public static final String PORT_PROPERTY = "connectsdk.webos.port";
    private static final String REGISTER_ID = "register_0";
    private static SharedPreferences keyStore;

    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    /** A request waiting for its answer; a subscription keeps waiting for more. */
    private static final class Call {
        final ResponseListener<Object> listener;
        final Function<JSONObject, Object> convert;
        final boolean keep;

        Call(ResponseListener<Object> listener, Function<JSONObject, Object> convert, boolean keep) {
            this.listener = listener;
            this.convert = convert;
            this.keep = keep;
        }
    }

    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final List<String> pendingButtons = new ArrayList<>();
    private volatile WebSocketClient socket;
    private volatile WebSocketClient pointerSocket;
    private volatile boolean connected;
    private int nextId = 1;

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    public static void setKeyStore(SharedPreferences store) {
        keyStore = store;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void connect() {
        if (socket != null) return;
        URI uri = URI.create("ws://" + serviceDescription.getIpAddress() + ":" + Integer.getInteger(PORT_PROPERTY, 3000));
        socket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                if (socket == this) register(this);
            }

            @Override
            public void onMessage(String message) {
                if (socket == this) WebOSTVService.this.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (socket == this) dropped("closed: " + reason);
            }

            @Override
            public void onError(Exception ex) {
                if (socket == this) dropped(String.valueOf(ex));
            }
        };
        socket.setConnectionLostTimeout(0);
        socket.connect();
    }

    @Override
    public synchronized void disconnect() {
        WebSocketClient old = socket;
        boolean wasConnected = connected;
        reset();
        if (old != null) old.close();
        if (wasConnected) notifyListeners((listener, device) -> listener.onDeviceDisconnected(device));
    }

    @Override
    public void cancelPairing() {
        disconnect();
    }

    private synchronized void reset() {
        socket = null;
        connected = false;
        if (pointerSocket != null) pointerSocket.close();
        pointerSocket = null;
        pendingButtons.clear();
        calls.clear();
    }

    private void dropped(String reason) {
        boolean wasConnected = connected;
        reset();
        ServiceCommandError error = new ServiceCommandError(reason);
        notifyListeners((listener, device) -> {
            if (wasConnected) listener.onDeviceDisconnected(device);
            else listener.onConnectionFailed(device, error);
        });
    }

    /**
     * The client key is read from the SharedPreferences passed to setKeyStore and keyed by the
     * TV's IP address. The Connect SDK instead keeps it in the service's WebOSTVServiceConfig.
     * Here a TV that moves to a new address has no stored key and pairs again, and with no store
     * set every connect pairs again.
     */
    private String storedKey() {
        return keyStore != null ? keyStore.getString(serviceDescription.getIpAddress(), null) : null;
    }

    private void register(WebSocketClient client) {
        try {
            JSONObject manifest = new JSONObject().put("manifestVersion", 1).put("permissions", new JSONArray()
                    .put("LAUNCH").put("CONTROL_AUDIO").put("CONTROL_INPUT_TV").put("CONTROL_INPUT_TEXT")
                    .put("READ_INSTALLED_APPS").put("READ_RUNNING_APPS").put("READ_INPUT_DEVICE_LIST"));
            JSONObject payload = new JSONObject().put("forcePairing", false).put("manifest", manifest)
                    .put("pairingType", pairingType == PairingType.PIN_CODE ? "PIN" : "PROMPT");
            if (storedKey() != null) payload.put("client-key", storedKey());
            client.send(new JSONObject().put("type", "register").put("id", REGISTER_ID).put("payload", payload).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void sendPairingKey(String pairingKey) {
        ResponseListener<Object> listener = new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(ServiceCommandError error) {
                for (var l : device.getListeners()) l.onPairingErr(device, error);
            }
        };
        send("request", "ssap://pairing/setPin", json("pin", pairingKey), listener, payload -> payload, false);
    }

    private void onMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            String id = json.optString("id");
            JSONObject payload = json.optJSONObject("payload");
            if (payload == null) payload = new JSONObject();
            if (REGISTER_ID.equals(id)) {
                if ("registered".equals(type)) {
                    if (keyStore != null) {
                        keyStore.edit().putString(serviceDescription.getIpAddress(), payload.optString("client-key")).apply();
                    }
                    connected = true;
                    notifyListeners((listener, device) -> listener.onDeviceReady(device));
                } else if ("error".equals(type)) {
                    ServiceCommandError error = new ServiceCommandError(json.optString("error"));
                    notifyListeners((listener, device) -> listener.onConnectionFailed(device, error));
                } else if ("PIN".equals(payload.optString("pairingType"))) {
                    notifyListeners((listener, device) -> listener.onPairingRequired(device, this, PairingType.PIN_CODE));
                }
                return;
            }
            Call call = calls.get(id);
            if (call == null) return;
            if (!call.keep) calls.remove(id);
            if ("error".equals(type) || !payload.optBoolean("returnValue", true)) {
                ServiceCommandError error = new ServiceCommandError(json.optString("error", payload.optString("errorText")));
                Util.runOnUI(() -> call.listener.onError(error));
            } else {
                Object result = call.convert.apply(payload);
                Util.runOnUI(() -> call.listener.onSuccess(result));
            }
        } catch (JSONException e) {
            com.connectsdk.service.webos.lgcast.common.utils.Logger.debug("bad message " + message);
        }
    }

    private static JSONObject json(Object... pairs) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends one message; the answer, converted, goes to the listener on the main thread. */
    @SuppressWarnings("unchecked")
    private synchronized String send(String type, String uri, JSONObject payload, ResponseListener<?> listener,
            Function<JSONObject, Object> convert, boolean keep) {
        String id = type + "_" + nextId++;
        WebSocketClient client = socket;
        if (client == null || !client.isOpen()) {
            if (listener != null) {
                ServiceCommandError error = new ServiceCommandError("not connected");
                Util.runOnUI(() -> listener.onError(error));
            }
            return id;
        }
        if (listener != null) calls.put(id, new Call((ResponseListener<Object>) listener, convert, keep));
        JSONObject message = json("type", type, "id", id, "uri", uri);
        if (payload != null) message = json("type", type, "id", id, "uri", uri, "payload", payload);
        client.send(message.toString());
        return id;
    }

    private void request(String uri, JSONObject payload, ResponseListener<?> listener, Function<JSONObject, Object> convert) {
        send("request", uri, payload, listener, convert, false);
    }

    private <T> ServiceSubscription<T> subscribe(String uri, ResponseListener<?> listener, Function<JSONObject, Object> convert) {
        String id = send("subscribe", uri, null, listener, convert, true);
        return new ServiceSubscription<>(() -> {
            calls.remove(id);
            WebSocketClient client = socket;
            if (client != null && client.isOpen()) client.send(json("type", "unsubscribe", "id", id, "uri", uri).toString());
        });
    }

    public void volumeUp(ResponseListener<Object> listener) {
        request("ssap://audio/volumeUp", null, listener, payload -> payload);
    }

    public void volumeDown(ResponseListener<Object> listener) {
        request("ssap://audio/volumeDown", null, listener, payload -> payload);
    }

    public void setMute(boolean mute, ResponseListener<Object> listener) {
        request("ssap://audio/setMute", json("mute", mute), listener, payload -> payload);
    }

    public ServiceSubscription<VolumeControl.VolumeStatusListener> subscribeVolumeStatus(VolumeControl.VolumeStatusListener listener) {
        return subscribe("ssap://audio/getVolume", listener,
                payload -> new VolumeControl.VolumeStatus(payload.optBoolean("mute"), (float) payload.optDouble("volume", 0) / 100f));
    }

    public void channelUp(ResponseListener<Object> listener) {
        request("ssap://tv/channelUp", null, listener, payload -> payload);
    }

    public void channelDown(ResponseListener<Object> listener) {
        request("ssap://tv/channelDown", null, listener, payload -> payload);
    }

    public void launchApp(String appId, Launcher.AppLaunchListener listener) {
        request("ssap://system.launcher/launch", json("id", appId), listener,
                payload -> new LaunchSession(appId, payload.optString("sessionId"), this));
    }

    public void closeApp(LaunchSession session, ResponseListener<Object> listener) {
        request("ssap://system.launcher/close", json("id", session.getAppId(), "sessionId", session.getSessionId()),
                listener, payload -> payload);
    }

    public void getLaunchPoints(LaunchPointsListener listener) {
        request("ssap://com.webos.applicationManager/listLaunchPoints", null, listener,
                payload -> payload.optJSONArray("launchPoints"));
    }

    public ServiceSubscription<Launcher.AppInfoListener> subscribeRunningApp(Launcher.AppInfoListener listener) {
        return subscribe("ssap://com.webos.applicationManager/getForegroundAppInfo", listener, AppInfo::new);
    }

    public ServiceSubscription<TextInputControl.TextInputStatusListener> subscribeTextInputStatus(
            TextInputControl.TextInputStatusListener listener) {
        return subscribe("ssap://com.webos.service.ime/registerRemoteKeyboard", listener, payload -> {
            JSONObject widget = payload.optJSONObject("currentWidget");
            TextInputStatusInfo info = new TextInputStatusInfo();
            if (widget != null) {
                info.focused = widget.optBoolean("focus");
                info.contentType = widget.optString("contentType");
            }
            return info;
        });
    }

    public void sendText(String text) {
        request("ssap://com.webos.service.ime/insertText", json("text", text, "replace", 0), null, null);
    }

    public void getExternalInputList(ExternalInputControl.ExternalInputListListener listener) {
        request("ssap://tv/getExternalInputList", null, listener, payload -> {
            List<ExternalInputInfo> inputs = new ArrayList<>();
            JSONArray devices = payload.optJSONArray("devices");
            for (int i = 0; devices != null && i < devices.length(); i++) {
                JSONObject input = devices.optJSONObject(i);
                inputs.add(new ExternalInputInfo(input.optString("id"), input.optString("label")));
            }
            return inputs;
        });
    }

    public void setExternalInput(ExternalInputInfo input, ResponseListener<Object> listener) {
        request("ssap://tv/switchInput", json("inputId", input.getId()), listener, payload -> payload);
    }

    /** Presses a remote button by its webOS name, through the pointer input socket. */
    public void sendSpecialKey(String key, ResponseListener<Object> listener) {
        synchronized (this) {
            if (pointerSocket == null || !pointerSocket.isOpen()) {
                pendingButtons.add(key);
                if (pendingButtons.size() == 1) {
                    request("ssap://com.webos.service.networkinput/getPointerInputSocket", null,
                            new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(Object path) {
                                    openPointerSocket((String) path, listener);
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                    pendingButtons.clear();
                                    if (listener != null) listener.onError(error);
                                }
                            }, payload -> payload.optString("socketPath"));
                }
                return;
            }
            pointerSocket.send("type:button\nname:" + key + "\n\n");
        }
        if (listener != null) Util.runOnUI(() -> listener.onSuccess(key));
    }

    private synchronized void openPointerSocket(String path, ResponseListener<Object> listener) {
        WebSocketClient client = new WebSocketClient(URI.create(path)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                List<String> buttons;
                synchronized (WebOSTVService.this) {
                    buttons = new ArrayList<>(pendingButtons);
                    pendingButtons.clear();
                }
                for (String button : buttons) send("type:button\nname:" + button + "\n\n");
                if (listener != null) Util.runOnUI(() -> listener.onSuccess(buttons));
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                if (listener != null) Util.runOnUI(() -> listener.onError(new ServiceCommandError(String.valueOf(ex))));
            }
        };
        client.setConnectionLostTimeout(0);
        pointerSocket = client;
        client.connect();
    }
}
