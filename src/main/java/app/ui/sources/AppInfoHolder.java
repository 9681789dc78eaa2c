package app.ui.sources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views start null and are filled in by AppInfoAdapter.onCreateViewHolder. An id missing from the layout leaves
 * its field null.
 */
public final class AppInfoHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View viewBackground;
    public TextView title;

    public AppInfoHolder(View itemView) {
        super(itemView);
    }
}
