/*
 * Lists discovered ConnectableDevice entries, showing each one's friendly name, a logo chosen from
 * its TV service name, and a marker on the device currently connected. onCreateViewHolder builds
 * DeviceHolder rows and onBindViewHolder fills them and attaches a ClickHandler of kind 1, so a
 * tap passes the device at that position to the listener. The holder type is declared as the
 * general ViewHolder, so binding casts it back to DeviceHolder; that cast holds because
 * onCreateViewHolder creates every holder this adapter binds.
 */
package app.ui.sources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.connectsdk.device.ConnectableDevice;

import app.actions.DiscoverCallback;
import app.core.DrawableRes;
import app.core.IdRes;
import app.core.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor, stored as given; row count and click lookups both read
     * it.
     */
    public final List<ConnectableDevice> items;
    public final Function1 listener;

    public DeviceAdapter(ArrayList list, DiscoverCallback discoverCallback) {
        super();
        Intrinsics.checkNotNullParameter(list, "devices");
        this.items = list;
        this.listener = discoverCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder below, so this cast matches.
        DeviceHolder holder = (DeviceHolder) viewHolder;
        ConnectableDevice device = this.items.get(position);
        Intrinsics.checkNotNullParameter(device, "device");
        TextView title = holder.title;
        if (title != null) {
            title.setText(device.getFriendlyName());
        }
        // The service name is read from the device's field; a null name skips the switch and gets
        // the default logo.
        String tvServiceName = device.tvServiceName;
        ImageView tvAdView = holder.tvAd;
        ImageView iconView = holder.icon;
        // Known services get their own logo; anything else falls back to the default one.
        logo:
        {
            if (tvServiceName != null) {
                // Each case label is the hash code of the string that case then compares. The
                // equals check is still needed because different strings can share a hash; when it
                // fails, the plain break leaves the switch and the default logo is used.
                switch (tvServiceName.hashCode()) {
                    case -734288022:
                        if (tvServiceName.equals("webOS TV")) {
                            if (iconView != null) {
                                iconView.setImageResource(DrawableRes.ic_discover_lg_logo);
                            }
                            if (tvAdView != null) {
                                tvAdView.setVisibility(View.GONE);
                            }
                            // Leaving the labelled block skips the default logo below, so a
                            // matched service keeps its own logo.
                            break logo;
                        }
                        break;
                    case 2552967:
                        if (tvServiceName.equals("Roku")) {
                            if (iconView != null) {
                                iconView.setImageResource(DrawableRes.ic_discover_roku_logo);
                            }
                            if (tvAdView != null) {
                                tvAdView.setVisibility(View.GONE);
                            }
                            break logo;
                        }
                        break;
                    case 2104506200:
                        if (tvServiceName.equals("FireTV")) {
                            if (iconView != null) {
                                iconView.setImageResource(DrawableRes.ic_discover_fire_logo);
                            }
                            if (tvAdView != null) {
                                tvAdView.setVisibility(View.GONE);
                            }
                            break logo;
                        }
                        break;
                }
            }
            // Reached when the name is null, no hash matches, or the equals check fails. The tvAd
            // view is hidden on this path as on every other.
            if (iconView != null) {
                iconView.setImageResource(DrawableRes.ic_discover_def_logo);
            }
            if (tvAdView != null) {
                tvAdView.setVisibility(View.GONE);
            }
        }
        boolean isConnected = device.isCurrentConnected;
        ImageView stateView = holder.state;
        View rootView = holder.itemView;
        // Both branches set the visibility and the selection, because a recycled row may still
        // hold another device's state.
        if (isConnected) {
            if (stateView != null) {
                stateView.setVisibility(View.VISIBLE);
            }
            rootView.setSelected(true);
        } else {
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            rootView.setSelected(false);
        }
        // Kind 1 makes ClickHandler cast its owner to DeviceAdapter.
        rootView.setOnClickListener(new ClickHandler(this, position, 1));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "viewGroup");
        // Passing the parent with attach set to false gives the row its layout params without
        // adding it; RecyclerView adds it later.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(LayoutIds.layout_item_device_info_view, recyclerView, false);
        Intrinsics.checkNotNull(view);
        DeviceHolder deviceHolder = new DeviceHolder(view);
        deviceHolder.icon = (ImageView) view.findViewById(IdRes.icon);
        deviceHolder.state = (ImageView) view.findViewById(IdRes.state);
        deviceHolder.title = (TextView) view.findViewById(IdRes.title);
        deviceHolder.tvAd = (ImageView) view.findViewById(IdRes.tvAd);
        return deviceHolder;
    }
}
