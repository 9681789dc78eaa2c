package ui.state;

import androidx.lifecycle.z0_2;

import discovery.ProtocolFactory;

/**
 * These fields start null and dirty starts false; all of them may be reassigned.
 */
public abstract class HolderState {
    public z0_2 viewState;
    public z0_2 eventState;
    public ProtocolFactory listeners;
    public ProtocolFactory mappings;
    public boolean dirty;
}
