package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The bindings' name for the child-view lookup; it hands on to {@link ViewBindings}. */
public final class LifecycleScopeKt {
    private LifecycleScopeKt() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
