/*
 * Shows a list of ChannelEntry rows, each with a background colour, a title and an icon loaded
 * through Glide. onCreateViewHolder inflates the row layout and caches its views in an
 * AppInfoHolder; onBindViewHolder fills them from the entry at that position and attaches a
 * ClickHandler of kind 0, which passes the tapped entry to the listener. The adapter stores the
 * list it was given, not a copy, so later changes to that list appear only once the adapter is
 * notified.
 */
package app.ui.sources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

import app.applist.AppListCallback;
import app.core.IdRes;
import app.core.LayoutIds;
import app.model.ChannelEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AppInfoAdapter extends RecyclerView.Adapter<AppInfoHolder> {
    public final Function1 listener;
    /**
     * Raw list; each element is cast to ChannelEntry when bound, so any other element type fails
     * with ClassCastException.
     */
    public final List items;

    public AppInfoAdapter(ArrayList list, AppListCallback appListCallback) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        // Invoked by ClickHandler with the tapped ChannelEntry.
        this.listener = appListCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AppInfoHolder holder, int position) {
        ChannelEntry info = (ChannelEntry) this.items.get(position);
        Intrinsics.checkNotNullParameter(info, "info");
        View view = holder.viewBackground;
        // An app with no icon colour keeps the layout's background.
        if (view != null && info.iconColor != null && !info.iconColor.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse.
            view.setBackgroundColor(Color.parseColor(info.iconColor));
        }
        TextView textview = holder.title;
        if (textview != null) {
            textview.setText(info.title);
        }
        ImageView imageview = holder.icon;
        if (imageview != null) {
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            Intrinsics.checkNotNull(
                context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Glide loads the icon asynchronously and puts it into the view once it is ready.
            Glide.with(context).load(info.icon).into(imageview);
        }
        // The handler keeps the position from this bind; ClickHandler looks up the item with it
        // when the row is tapped.
        holder.itemView.setOnClickListener(new ClickHandler(this, position, 0));
    }


    @Override
    public AppInfoHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "viewGroup");
        View view = LayoutInflater.from(recyclerView.getContext())
            .inflate(LayoutIds.layout_item_app_info_view, recyclerView, false);
        Intrinsics.checkNotNull(view);
        AppInfoHolder holder = new AppInfoHolder(view);
        holder.icon = (ImageView) view.findViewById(IdRes.icon);
        holder.title = (TextView) view.findViewById(IdRes.title);
        holder.viewBackground = view.findViewById(IdRes.viewBg);
        return holder;
    }
}
