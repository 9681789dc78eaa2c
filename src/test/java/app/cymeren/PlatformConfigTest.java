/*
 * Two Robolectric checks run here. In the first, PluginResolver's getService must give back the
 * instance that the plugin host registered for a listed plugin class. In the second,
 * ServiceDescriptor.launch must start an activity with the entry's start action and package.
 */
package app.cymeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cymeren.config.ServiceDescriptor;
import app.plugin.PluginHostBase;
import app.plugin.PluginList;
import common.ServiceDescriptorBuilder;
import data.DataProvider;

/** The platform's configuration: the plugins it loads and the services it starts. */
@RunWith(RobolectricTestRunner.class)
public class PlatformConfigTest {
    /**
     * This is an empty DataProvider; its class name is placed in the plugin list.
     */
    public static class TestPlugin implements DataProvider {
    }

    @Test
    public void pluginThatLoadsOffersItsService() {
        String name = TestPlugin.class.getName();
        // List.set returns the old first entry, which the finally block puts back so other tests
        // see the list unchanged.
        String listed = PluginList.pluginClassNames.set(0, name);
        try {
            ContextHolder holder = new ContextHolder();
            holder.context = RuntimeEnvironment.getApplication();
            PluginResolver resolver = new PluginResolver(holder);
            // assertSame requires the very object stored in the registry under the class name, not
            // an equal one.
            assertSame(PluginHostBase.registry.get(name), resolver.getService(DataProvider.class));
        } finally {
            PluginList.pluginClassNames.set(0, listed);
            // The registry entry is removed so the registered instance does not leak into other
            // tests.
            PluginHostBase.registry.remove(name);
        }
    }

    @Test
    public void serviceWithStartActionIsLaunchedByAction() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceDescriptorBuilder entry = new ServiceDescriptorBuilder(1);
        entry.sid = "test.notes";
        entry.startAction = "com.example.notes.START";
        entry.packageName = "com.example.notes";
        entry.context = app;
        new ServiceDescriptor(entry).launch();
        // Robolectric records each activity the application starts; this takes the intent that
        // launch sent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.notes.START", started.getAction());
        assertEquals("com.example.notes", started.getPackage());
    }
}
