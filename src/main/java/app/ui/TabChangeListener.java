/*
 * Receives tab change positions while keeping only a weak reference to the TabLayout, so the
 * listener does not stop the layout from being garbage collected.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import app.widget.TabSelectedListener;

public final class TabChangeListener implements TabSelectedListener {
  public final WeakReference<TabLayout> layoutRef;

  public TabChangeListener(TabLayout layout) {
    layoutRef = new WeakReference<>(layout);
  }

  @Override
  public void onTabChanged(final int position) {

    TabLayout layout = layoutRef.get();
  }


}
