package app.ui;

import android.widget.LinearLayout;

/**
 * Subclasses only; the parent LinearLayout constructor receives a null context.
 */
public abstract class CustomLinearLayout extends LinearLayout {

  public static final int DEFAULT_STATE = 0;

  protected CustomLinearLayout() {
    super(null);
  }
}
