/*
 * Creates its view and event LiveData and two ProtocolFactory instances at construction; the
 * fields are final, so each holder keeps the same instances for its whole lifetime.
 */
package ui.state;

import androidx.lifecycle.MutableLiveData;

import discovery.ProtocolFactory;

public abstract class ViewModelHolder {
    public final MutableLiveData viewState = new MutableLiveData();
    public final MutableLiveData eventState = new MutableLiveData();

    public final ProtocolFactory listeners = new ProtocolFactory(3);
    public final ProtocolFactory mappings = new ProtocolFactory(3);
}
