/*
 * Sets a wrapped click listener on a view, doing nothing when the view is null.
 */
package app.tv;

import android.view.View;

public final class ClickListenerBinder {
    public static void bindClickListener(View.OnClickListener listener, View view) {
        if (view != null) {
            view.setOnClickListener(new androidx.mediarouter.app.OwnerClickListener(listener, 8));
        }
    }
}
