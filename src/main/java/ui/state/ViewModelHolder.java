package ui.state;

import androidx.lifecycle.z0_2;

import discovery.ProtocolFactory;

/**
 * Every instance creates its own state objects and factories, so holders never share them.
 */
public abstract class ViewModelHolder {
    public final z0_2 viewState = new z0_2();
    public final z0_2 eventState = new z0_2();

    public final ProtocolFactory listeners = new ProtocolFactory(3);
    public final ProtocolFactory mappings = new ProtocolFactory(3);
}
