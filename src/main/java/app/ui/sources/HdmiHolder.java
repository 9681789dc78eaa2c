package app.ui.sources;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.j1_2;

/**
 * title stays null if the layout has no IdRes.title.
 */
public final class HdmiHolder extends j1_2 {
    public TextView title;

    public HdmiHolder(View itemView) {
        super(itemView);
    }
}
