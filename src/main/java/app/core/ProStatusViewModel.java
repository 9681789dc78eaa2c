package app.core;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.j1_2;

import app.datastore.TvConnectionManager;

public final class ProStatusViewModel extends j1_2 {
    public final i0_2 proStatus;

    public ProStatusViewModel() {
        TvConnectionManager.INSTANCE.getClass();
        this.proStatus = TvConnectionManager.proStatus;
    }
}
