/*
 * One listener class serves several buttons of the device discovery screen: each instance is built
 * with its button's action code and, on click, acts on the activity it holds.
 */
package app.actions;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import ldyt.tvremote.lg.control.ui.DiscoverDevicesActivity;

/**
 * The discovery screen's buttons; the action picks the branch: 0 closes the screen (returning
 * data=close), 1 searches again, 2 opens the Wi-Fi settings.
 */
public final class DiscoverClickListener implements View.OnClickListener {
    public final int action;
    public final DiscoverDevicesActivity activity;

    public DiscoverClickListener(DiscoverDevicesActivity discoverDevicesActivity, int action) {
        this.action = action;
        this.activity = discoverDevicesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The marker is put in the activity's bundle before finish(), so it is already
                // there when the screen closes.
                this.activity.bundle.putString("data", "close");
                this.activity.finish();
                return;
            case 1:
                this.activity.startDiscovery();
                return;
            // Every action other than 0 or 1 lands here, not only 2.
            default:
                // The discovery screen is not finished here, so it is still open behind the
                // settings screen.
                this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
