/*
 * A Runnable that closes an AlertDialog, meant to be posted to a view or handler.
 * RatingStarListener posts it with mode 0 after 200 ms. Mode 0 dismisses without checking. Any
 * other mode dismisses only while the dialog is still showing.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogRunnable implements Runnable {
    public final AlertDialog dialog;

    public DismissDialogRunnable(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    public final int mode;

    @Override
    public final void run() {
        final int mode = this.mode;
        AlertDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                // Any exception from dismiss is printed and swallowed, so the thread that runs
                // this Runnable does not fail.
                try {
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Only dismiss while the dialog is still showing
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
