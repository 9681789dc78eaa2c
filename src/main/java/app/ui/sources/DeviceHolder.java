package app.ui.sources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views start null and are filled in by DeviceAdapter.onCreateViewHolder. An id missing from the layout leaves
 * its field null.
 */
public final class DeviceHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView state;
    public ImageView tvAd;
    public TextView title;

    public DeviceHolder(View itemView) {
        super(itemView);
    }
}
