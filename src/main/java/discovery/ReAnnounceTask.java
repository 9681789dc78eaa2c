package discovery;

/**
 * Has the registrar announce the local device's discovery records again (kind 1: after services
 * were added; kind 0: after the clock changed); force re-announces even when nothing changed.
 */
public final class ReAnnounceTask implements Runnable {
    public final int kind;
    public final RegistrarService registrar;
    public final boolean force;

    public ReAnnounceTask(int kind, RegistrarService registrar, boolean force) {
        this.kind = kind;
        this.registrar = registrar;
        this.force = force;
    }

    @Override
    public void run() {
        registrar.announceDiscoveryRecords(force);
    }
}
