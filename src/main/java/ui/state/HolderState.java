/*
 * Groups view and event LiveData, two ProtocolFactory slots and a dirty flag; none is initialized
 * here, so each starts null or false.
 */
package ui.state;

import androidx.lifecycle.MutableLiveData;

import discovery.ProtocolFactory;

public abstract class HolderState {
    public MutableLiveData viewState;
    public MutableLiveData eventState;
    public ProtocolFactory listeners;
    public ProtocolFactory mappings;
    public boolean dirty;
}
