package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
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
import app.res.MaterialAttrs;
import app.res.MaterialStyles;
import app.sheet.SheetCallback;
import app.sheet.SheetDialog;

import java.util.List;

/**
 * Bottom sheet dialog that lists HDMI inputs in a {@link RecyclerView} using
 * {@link HdmiAdapter}, with a "Cancel" button.
 */
public final class HdmiBottomSheetDialog extends SheetDialog {
    public final Function1 selectListener;
    public final List items;

    public HdmiBottomSheetDialog(
            Context context,
            List items,
            RemotePage2Callback selectListener) {
        // The theme is resolved in a static helper because instance methods cannot be called
        // before the super constructor.
        super(context, resolveTheme(context, StyleRes.TransparentSheetDialog));
        ((SheetDialog) this).cancelable = true;
        ((SheetDialog) this).canceledOnTouchOutside = true;
        ((SheetDialog) this).sheetCallback = new SheetCallback(this);
        d().h(1);
        ((SheetDialog) this).edgeToEdgeEnabled = getContext().
                getTheme().
                obtainStyledAttributes(new int[] { MaterialAttrs.enableEdgeToEdge }).
                getBoolean(0, false);
        // items and selectListener are assigned only after super returns, so anything the
        // superclass constructor triggers would still see them null.
        this.items = items;
        this.selectListener = selectListener;
    }

    // A theme of 0 falls back to the theme's bottom sheet dialog theme, or the light bottom sheet style
    private static int resolveTheme(Context context, int theme) {
        if (theme == 0) {
            TypedValue outValue = new TypedValue();
            // With resolveRefs true, references are followed, so resourceId holds the final style
            // id.
            if (context.getTheme().resolveAttribute(MaterialAttrs.bottomSheetDialogTheme, outValue, true)) {
                return outValue.resourceId;
            } else {
                return MaterialStyles.Theme_Design_Light_BottomSheetDialog;
            }
        } else {
            return theme;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The content view must be set before the lookups below, or both return null.
        setContentView(LayoutIds.dialog_lg_hdmi_bottom_sheet_layout);

        RecyclerView rvHdmiList = findViewById(IdRes.rvHdmiList);
        TextView tvCancel = findViewById(IdRes.tvCancel);

        // Views absent from the layout are skipped rather than failing. The list then gets no
        // layout manager or adapter, and the cancel text no listener.
        if (rvHdmiList != null) {
            rvHdmiList.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (rvHdmiList != null) {
            rvHdmiList.setAdapter(
                    new HdmiAdapter(
                            items,
                            new ActionCallback(
                                    this,
                                    13)));
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(new androidx.mediarouter.app.a_2(this, 6));
        }
    }
}
