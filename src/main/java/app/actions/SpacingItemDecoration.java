/*
 * Gives each RecyclerView row vertical spacing. The first row gets firstItemTop above it, the last
 * row gets lastItemBottom below it, and each inner boundary gets spacing split between its two
 * rows. The left and right offsets are always zero.
 */
package app.actions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int firstItemTop;
    public final int lastItemBottom;
    public final int spacing;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;
    public static final Companion Companion = new Companion();

    /** The companion object (no members). */
    public static final class Companion {
    }

    public SpacingItemDecoration(int firstItemTop, int lastItemBottom, int spacing) {
        this.firstItemTop = firstItemTop;
        this.lastItemBottom = lastItemBottom;
        this.spacing = spacing;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i;
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Without an adapter the count is taken as 0.
            i = adapter.getItemCount();
        } else {
            i = 0;
        }
        rect.left = 0;
        rect.right = 0;
        int i2 = this.spacing;
        // Outer edges get their own offsets, inner gaps are split between neighbours
        rect.top = childAdapterPosition == 0 ? this.firstItemTop : i2 / 2;
        rect.bottom = childAdapterPosition == i + -1 ? this.lastItemBottom : i2 / 2;
    }
}
