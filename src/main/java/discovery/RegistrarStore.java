package discovery;

import java.util.HashMap;

/**
 * Lazily created, process-wide store of data exporters looked up by id.
 */
public final class RegistrarStore {

    /**
     * Created lazily by DeviceManagerService.getDataExporterFor while still null.
     */
    public static RegistrarStore instance = null;
    public final HashMap exporters;
    public final HashMap handlers;

    /**
     * Both branches build the same two empty maps; variant has no other effect.
     */
    public RegistrarStore(final int variant) {
        if (variant != 1) {
            exporters = new HashMap<>();
            handlers = new HashMap<>();
            return;
        }
        exporters = new HashMap<>();
        handlers = new HashMap<>();
    }

}
