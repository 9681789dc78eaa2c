package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Subclasses only; the parent LinearLayout constructor receives the subclass's context.
 */
public abstract class CustomLinearLayout extends LinearLayout {

  public static final int DEFAULT_STATE = 0;

  protected CustomLinearLayout(Context context) {
    super(context);
  }
}
