package app.ui.sources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.j1_2;

/**
 * The views start null and are filled in by DeviceAdapter.g. An id missing from the layout leaves
 * its field null.
 */
public final class DeviceHolder extends j1_2 {
    public ImageView icon;
    public ImageView state;
    public ImageView tvAd;
    public TextView title;

    public DeviceHolder(View itemView) {
        super(itemView);
    }
}
