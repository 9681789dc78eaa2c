/*
 * Puts one loader into the manager's view model and checks the exact text that dump writes for it.
 */
package app.loader;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelStore;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class LoaderManagerImplTest {

    @Test
    public void dumpWritesEachLoader() {
        LoaderManagerImpl manager = new LoaderManagerImpl(null, new ViewModelStore());
        manager.viewModel.loaders.put(7, "apps");
        StringWriter out = new StringWriter();
        manager.dump("> ", new PrintWriter(out, true));
        // Line separators are normalized so the check holds on any platform. The "> " prefix
        // starts each line, and loader lines add two spaces and show key 7 as "#7".
        assertEquals("> Loaders:\n>   #7: apps\n", out.toString().replace(System.lineSeparator(), "\n"));
    }
}
