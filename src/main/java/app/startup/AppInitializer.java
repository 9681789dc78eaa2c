/*
 * Runs startup initializers named in a Bundle. Keys whose string value equals a marker resource
 * string are loaded as classes, and only those implementing Initializer are kept. Each kept class
 * is then created after its dependencies, depth first. Results are cached by class in initialized,
 * so each create runs once per AppInitializer. The per-call initializing set holds the current
 * chain and is used to detect cycles. getInstance shares one AppInitializer holding the
 * application context.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile plus the second null check under lock stop two threads from building two instances.
     * Later getInstance calls ignore their context argument.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        // A null bundle does nothing at all. The marker is read from resources on each call.
        String string = this.context.getString(StartupIds.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                // Metadata keys whose value equals the startup marker name initializer classes
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        // An unknown key throws ClassNotFoundException, which is rethrown as
                        // StartupException. Classes that are not Initializers are dropped without
                        // error.
                        Class<?> cls = Class.forName(key);
                        Class initializerClass = Initializer.class;
                        if (initializerClass.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // discovered persists across calls, so a second call revisits earlier classes.
                // Those get their cached result back instead of being created again.
                for (Class next : (HashSet<Class>) this.discovered) {
                    doInitialize(next, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet initializing) {
        boolean isTraceEnabled = Trace.isEnabled();
        try {
            if (isTraceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: if A depends on B and B depends on A, doInitialize(A) adds A, recurses into
            // B, adds B, then reaches A again here. The IllegalStateException reaches the caller
            // wrapped in StartupException.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            Object obj;
            if (!this.initialized.containsKey(cls)) {
                initializing.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!this.initialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    obj = initializer.create(this.context);
                    // A failing create or dependency throws before these steps, so nothing is
                    // cached for that class. Only success removes it from the chain and stores the
                    // result.
                    initializing.remove(cls);
                    this.initialized.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                obj = this.initialized.get(cls);
            }
            return obj;
        } finally {
            // Closed on every path, also when tracing is off
            Trace.endSection();
        }
    }
}
