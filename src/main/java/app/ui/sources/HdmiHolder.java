/*
 * Holds the row's title view for HdmiAdapter, filled in by its onCreateViewHolder.
 */
package app.ui.sources;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HdmiHolder extends RecyclerView.ViewHolder {
    /**
     * Null when the inflated layout lacks the title id.
     */
    public TextView title;

    public HdmiHolder(View itemView) {
        super(itemView);
    }
}
