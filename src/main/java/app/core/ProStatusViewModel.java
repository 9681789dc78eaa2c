/*
 * ViewModel that holds TvConnectionManager's shared proStatus LiveData object itself, so every
 * instance observes and updates that same object.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datastore.TvConnectionManager;

public final class ProStatusViewModel extends ViewModel {
    public final MutableLiveData<Boolean> proStatus;

    public ProStatusViewModel() {
        TvConnectionManager.INSTANCE.getClass();
        this.proStatus = TvConnectionManager.proStatus;
    }
}
