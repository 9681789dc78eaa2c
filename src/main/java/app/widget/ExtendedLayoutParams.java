package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout parameters that add a full-span flag and a span index to the base width and height.
 */
public final class ExtendedLayoutParams extends ViewGroup.LayoutParams {
    public boolean fullSpan;
    public int spanIndex;

    public ExtendedLayoutParams(int i, int j) {
        super(i, j);
    }

    /**
     * Reads width and height from XML attributes; fullSpan and spanIndex keep their defaults of
     * false and 0.
     */
    public ExtendedLayoutParams(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }
}
