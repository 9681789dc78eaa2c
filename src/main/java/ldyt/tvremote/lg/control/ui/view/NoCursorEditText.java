/*
 * An EditText that moves the caret to the end of its text after every selection change, so the
 * cursor cannot rest elsewhere and no range stays selected.
 */
package ldyt.tvremote.lg.control.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.R;

public final class NoCursorEditText extends AppCompatEditText {
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        if (text == null) return;
        setSelection(text.length());
    }

    public NoCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
        Intrinsics.checkNotNullParameter(context, "context");

    }
}
