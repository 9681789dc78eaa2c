// Stand-in for Firebase Remote Config: serves the app's defaults XML; there is no server, so only a test's setRemoteValue brings a fetched value.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Keeps three maps: defaults read from an XML resource, values a test publishes with
 * setRemoteValue, and the active set that activate copies those into. Reads look in active first,
 * then in defaults, and the typed getters fall back to "", false or 0 when neither holds the key.
 */
public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads a defaults map: <defaultsMap><entry><key/><value/></entry></defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) read.put(key, value);
                    if ("entry".equals(parser.getName())) key = value = null;
                    tag = null;
                }
            }
        } catch (Exception e) {
            return new Task<>(null, e);
        }
        synchronized (this) {
            defaults.putAll(read);
        }
        return new Task<>(null, null);
    }

    /** Activates what was fetched; true when the active values changed. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched) && !fetched.isEmpty();
        active.putAll(fetched);
        return new Task<>(changed, null);
    }

    /**
     * The real SDK fetches from the server before it activates; here nothing is fetched, so this
     * only activates what setRemoteValue put in.
     */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
    }

    /** For tests: a value published on the server; update listeners are told of its key. */
    public void setRemoteValue(String key, String value) {
        synchronized (this) {
            fetched.put(key, value);
        }
        for (ConfigUpdateListener listener : listeners) listener.onUpdate(new ConfigUpdate(Collections.singleton(key)));
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && TRUE.matcher(value).matches();
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }
}
