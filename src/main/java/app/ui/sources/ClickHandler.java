package app.ui.sources;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as the click listener for the rows of all three list adapters in this package. kind picks
 * the adapter: 0 for AppInfoAdapter, 1 for DeviceAdapter, and any other value for HdmiAdapter. A
 * click reads the item at the stored position from that adapter's list and hands it to the
 * adapter's listener.
 */
public final class ClickHandler implements View.OnClickListener {
    public final RecyclerView.Adapter<?> owner;
    /**
     * kind must match the owner's class, or the cast in onClick throws ClassCastException.
     */
    public final int kind, position;

    public ClickHandler(RecyclerView.Adapter<?> owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppInfoAdapter adapter = (AppInfoAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The item is read at click time, so the list's current content at that index is
                // what the listener gets.
                Object obj = adapter.items.get(position);
                adapter.listener.invoke(obj);
                break;
            case 1:
                DeviceAdapter adapter1 = (DeviceAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter1, "this$0");
                Object obj1 = adapter1.items.get(position);
                adapter1.listener.invoke(obj1);
                break;
            // Any kind other than 0 or 1 reaches this branch; HdmiAdapter passes 2.
            default:
                HdmiAdapter adapter2 = (HdmiAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Object obj2 = adapter2.items.get(position);
                adapter2.listener.invoke(obj2);
                break;
        }
    }
}
