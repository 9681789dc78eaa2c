/*
 * Lists ExternalInputInfo entries by name. onCreateViewHolder inflates the row and keeps its title
 * view in an HdmiHolder. onBindViewHolder sets the name and attaches a ClickHandler of kind 2,
 * which falls into that handler's default branch and passes the input at the tapped position to
 * the listener.
 */
package app.ui.sources;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.core.ExternalInputInfo;

import app.core.IdRes;
import app.core.LayoutIds;
import app.callback.ActionCallback;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HdmiAdapter extends RecyclerView.Adapter<HdmiHolder> {
    /**
     * The list is stored as given, not copied; changes show only after the adapter is notified.
     */
    public final List<ExternalInputInfo> items;
    public final Function1 listener;

    public HdmiAdapter(List list, ActionCallback actionCallback) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        this.listener = actionCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HdmiHolder holder, int position) {
        ExternalInputInfo data = items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        TextView textView = holder.title;
        if (textView != null) {
            textView.setText(data.getName());
        }
        // The position is fixed at bind time; ClickHandler reads the list at that index when the
        // row is tapped.
        ClickHandler clickHandler = new ClickHandler(this, position, 2);
        holder.itemView.setOnClickListener(clickHandler);
    }


    @Override
    public HdmiHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "viewGroup");
        View view = LayoutInflater.from(recyclerView.getContext())
            .inflate(LayoutIds.layout_item_hdmi_info_view, recyclerView, false);
        Intrinsics.checkNotNull(view);
        HdmiHolder holder = new HdmiHolder(view);
        // If the layout has no view with this id, title stays null and binding skips the text.
        holder.title = (TextView) view.findViewById(IdRes.title);
        return holder;
    }
}
