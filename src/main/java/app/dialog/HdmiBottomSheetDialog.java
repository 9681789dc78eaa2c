/*
 * A bottom sheet that lists the given items through an HdmiAdapter and adds a cancel text view.
 * The list and the selection listener are kept from construction. The views are built and wired
 * only in onCreate, after the layout is inflated.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sources.HdmiAdapter;
import app.callback.ActionCallback;
import app.core.IdRes;
import app.core.LayoutIds;
import app.core.StyleRes;
import kotlin.jvm.functions.Function1;
import app.remote.RemotePage2Callback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Bottom sheet dialog that lists HDMI inputs in a {@link RecyclerView} using
 * {@link HdmiAdapter}, with a "Cancel" button.
 */
public final class HdmiBottomSheetDialog extends BottomSheetDialog {
    public final Function1 selectListener;
    public final List items;

    public HdmiBottomSheetDialog(
            Context context,
            List items,
            RemotePage2Callback selectListener) {
        // The transparent sheet style is passed to the superclass, so it applies before any
        // content is set.
        super(context, StyleRes.TransparentSheetDialog);
        this.items = items;
        // The RemotePage2Callback is assigned to a Function1 field, so it must implement
        // Function1.
        this.selectListener = selectListener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(LayoutIds.dialog_lg_hdmi_bottom_sheet_layout);

        RecyclerView rvHdmiList = findViewById(IdRes.rvHdmiList);
        TextView tvCancel = findViewById(IdRes.tvCancel);

        // Each view is null-checked, so a layout without rvHdmiList or tvCancel skips that setup
        // instead of crashing.
        if (rvHdmiList != null) {
            rvHdmiList.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (rvHdmiList != null) {
            // The adapter receives the stored items and an ActionCallback built from this dialog
            // with selector 13.
            rvHdmiList.setAdapter(
                    new HdmiAdapter(
                            items,
                            new ActionCallback(
                                    this,
                                    13)));
        }

        if (tvCancel != null) {
            // Cancel clicks go to an OwnerClickListener built from this dialog with selector 6.
            tvCancel.setOnClickListener(new androidx.mediarouter.app.OwnerClickListener(this, 6));
        }
    }
}
