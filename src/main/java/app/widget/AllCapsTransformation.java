package app.widget;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows text on a single line and upper-cased, by applying the parent single-line transformation
 * first and then upper-casing its result.
 */
public final class AllCapsTransformation extends SingleLineTransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence sequence, View view) {
        CharSequence transformation = super.getTransformation(sequence,
                view);
        // The result is a plain String, so any spans on the text are dropped, and upper-casing
        // follows the rules of the assigned locale.
        if (transformation != null)
            return transformation.toString().toUpperCase(locale);
        return null;
    }
}
