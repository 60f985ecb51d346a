package app.betting.listeners;

import com.jaltevia.app.R;
import app.callback.BaseBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Handles radio group selection changes across multiple betting screens.
 * <p>mode 0 = DelhiCopyPaste → regenerate bets on radio change
 * <p>other modes = MumbaiHalfSangam → toggle OPEN/CLOSE panels
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Picks the activity cast in onCheckedChanged. A listener built with a mode that doesn't match
     * its activity throws ClassCastException on the first change.
     */
    public final int mode;
    public final BaseBettingActivity activity;

    public RadioCheckListener(BaseBettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                // DelhiCopyPaste — regenerate bets on radio change
                DelhiCopyPasteActivity delhi = (DelhiCopyPasteActivity) activity;
                delhi.generateBets();
                break;
            default:
                // MumbaiHalfSangam — toggle OPEN/CLOSE panels
                MumbaiHalfSangamActivity mumbai = (MumbaiHalfSangamActivity) activity;
                // Any checked id other than radioOpen, including -1 when the group is cleared, shows
                // the close panel.
                if (checkedId == R.id.radioOpen) {
                    mumbai.openPanelLayout.setVisibility(View.VISIBLE);
                    mumbai.closePanelLayout.setVisibility(View.GONE);
                } else {
                    mumbai.openPanelLayout.setVisibility(View.GONE);
                    mumbai.closePanelLayout.setVisibility(View.VISIBLE);
                }
                // Clear all inputs and hints when switching
                mumbai.openPannaHint.setVisibility(View.GONE);
                mumbai.closePannaHint.setVisibility(View.GONE);
                // Both inputs are emptied whichever side was picked, so a value typed for one side
                // never carries over.
                mumbai.openPannaInput.setText("");
                mumbai.closePannaInput.setText("");
                break;
        }
    }
}
