package app.betting.listeners;

import android.view.View;

import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;

/**
 * Handles navigation click events for Delhi game select menu.
 * <p>mode 0 = Navigate to Jodi betting
 * <p>mode 1 = Navigate to Haruf betting
 * <p>mode 2 = Navigate to Crossing betting
 * <p>other modes = Navigate to CopyPaste betting
 */
public final class GameSelectClickListener implements View.OnClickListener {

    /**
     * Mode numbers differ from the other Delhi listeners: here 0 means Jodi, but there 0 means
     * submit or generate.
     */
    public final int mode;
    public final DelhiGameSelectActivity activity;

    public GameSelectClickListener(DelhiGameSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.navigateTo(DelhiJodiBettingActivity.class);
                break;
            case 1:
                activity.navigateTo(DelhiHarufBettingActivity.class);
                break;
            case 2:
                activity.navigateTo(DelhiCrossingActivity.class);
                break;
            // Any mode above 2 falls back to copy-paste, so an unexpected value still navigates.
            default:
                activity.navigateTo(DelhiCopyPasteActivity.class);
                break;
        }
    }
}
