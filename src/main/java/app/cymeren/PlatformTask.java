/*
 * Runs a hash database operation for CymeRenPlatform on TaskRunner, off the caller's thread.
 * Operation 0, used by start2, closes any open database and opens a writable one; a failure is
 * only logged. Any other value, as stop uses with 1, closes the store and clears its database
 * reference. Since both are queued, they may finish after start2 or stop has returned.
 */
package app.cymeren;

import app.hash.HashStore;
import app.remote2.AppLogger;

public final class PlatformTask implements Runnable {
    public final int operation;
    public final CymeRenPlatform platform;

    public PlatformTask(CymeRenPlatform platform, int operation) {
        this.operation = operation;
        this.platform = platform;
    }

    @Override
    public final void run() {
        int i = this.operation;
        CymeRenPlatform target = this.platform;
        switch (i){
            case 0:
                // Reopen the hash database.
                HashStore hashStore = target.hashStore;
                try {
                    if (hashStore.database != null) {
                        hashStore.close();
                    }
                    hashStore.database = hashStore.getWritableDatabase();
                } catch (Exception e) {
                    AppLogger.error( "AndroidHashServicesProvider", "Failed to get the database", e);
                }
                break;
            default:
                HashStore hashStore2 = target.hashStore;
                hashStore2.close();
                hashStore2.database = null;
        }
    }
}
