/*
 * Click handler that only reads MainActivity.NO_DESTINATION into a local and does nothing else.
 */
package app.core;

import android.view.View;

import ldyt.tvremote.lg.control.MainActivity;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int noDestination = MainActivity.NO_DESTINATION;
    }
}
