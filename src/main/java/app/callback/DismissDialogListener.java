/*
 * Dismisses the dialog given at construction whenever the view is clicked; codes 0, 1 and every
 * other value reach the same dismiss call.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;

/** Shared {@link View.OnClickListener} that dismisses the given dialog. */
public final class DismissDialogListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be non-null, since each branch dismisses it without a check.
     */
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
