/*
 * Maps an action code to one static int of a screen class: 0 reads BaseActivity.NONE2, 1 to 3 read
 * DEFAULT_VALUE of the copy-paste, crossing and Haruf screens, and any other code reads the Jodi
 * screen's DEFAULT_VALUE.
 */
package app.callback;

import android.view.View;

import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;

/** Shared {@link View.OnClickListener} whose actions only read a static value of the owning screen. */
public final class ConstantClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always reads the same value; codes above 3, and
     * negative codes, take the default branch.
     */
    public final int action;

    public ConstantClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                int tab = BaseActivity.NONE2;
                break;
            }
            case 1: {
                int tab = DelhiCopyPasteActivity.DEFAULT_VALUE;
                break;
            }
            case 2: {
                int tab = DelhiCrossingActivity.DEFAULT_VALUE;
                break;
            }
            case 3: {
                int tab = DelhiHarufBettingActivity.DEFAULT_VALUE;
                break;
            }
            default: {
                int tab = DelhiJodiBettingActivity.DEFAULT_VALUE;
                break;
            }
        }
    }
}
