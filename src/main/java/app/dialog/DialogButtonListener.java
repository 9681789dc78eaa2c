/*
 * Routes a dialog button click to one of three callbacks, picked by kind. Kind 0 runs the holder's
 * f function and kind 1 runs its g function. Every other kind first logs a custom-rate cancel
 * event and then runs the rate dialog's onCancel. Each branch dismisses the dialog afterwards.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.FieldHolder;

import app.rate.RateDialog;

import app.datastore.AnalyticsLogger;
import kotlin.jvm.functions.Function0;

/**
 * Shared click listener for several dialog buttons. The kind value decides how target is cast: 0
 * and 1 expect a FieldHolder, and any other value expects a RateDialog. A mismatched target throws
 * ClassCastException.
 */
public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Kind is fixed at construction, so one listener instance always takes the same branch on
     * every click.
     */
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public DialogButtonListener(Object target, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int kind = this.kind;
        AppCompatDialog dialog = this.dialog;
        Object obj = this.target;
        // Each branch runs its callback before dismiss(). If the callback throws, dismiss is never
        // reached and the dialog stays open.
        switch (kind) {
            case 0:
                FieldHolder firstOwner = (FieldHolder) obj;
                ((Function0) firstOwner.f).invoke();
                dialog.dismiss();
                return;
            case 1:
                FieldHolder secondOwner = (FieldHolder) obj;
                ((Function0) secondOwner.g).invoke();
                dialog.dismiss();
                return;
            default:
                // The default branch handles every kind other than 0 and 1, for example 2 or -1.
                RateDialog rateDialog = (RateDialog) obj;
                AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
                analyticsLogger.getClass();
                // The cancel event is logged before onCancel runs, so it is recorded even if that
                // callback throws.
                AnalyticsLogger.logNamedEvent(analyticsLogger, "roku_custom_rate_cancel");
                ((Function0) rateDialog.onCancel).invoke();
                dialog.dismiss();
                return;
        }
    }
}
