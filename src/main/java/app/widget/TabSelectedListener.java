package app.widget;

/** Told the position of the tab that became selected. */
public interface TabSelectedListener {
  void onTabChanged(int position);
}
