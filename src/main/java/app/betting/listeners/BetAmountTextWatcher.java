/*
 * Keeps bet totals and input rules in step with what the user types on the betting screens. In the
 * three total modes, each text change in a watched field re-reads every amount field of the target
 * screen, writes their sum into that screen's total label and colours the edited field. In the
 * digit mode, the text before each change is saved in state, and afterTextChanged restores it when
 * the new text repeats a character. The mode fixed at construction decides which activity subclass
 * target is cast to, so it has to match the screen passed in.
 */
package app.betting.listeners;

import com.jaltevia.app.util.FormUtils;

import app.callback.BaseBettingActivity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;

import java.util.HashSet;

/**
 * Text watcher shared by the betting screens.
 *
 * <p>Modes 0–2 recompute the total of all amount fields on every change and
 * colour the edited field; any other mode rejects input that repeats a digit
 * on the SP/DP/TP screen.
 */
public final class BetAmountTextWatcher implements TextWatcher {

    /** Delhi Haruf total: sums the andar and bahar amounts. */
    public static final int MODE_HARUF_TOTAL = 0;
    /** Delhi Jodi total: sums all jodi amounts. */
    public static final int MODE_JODI_TOTAL = 1;
    /** Mumbai Jodi total: sums all jodi amounts. */
    public static final int MODE_MUMBAI_JODI_TOTAL = 2;
    /** Duplicate-digit rejection. */
    public static final int MODE_UNIQUE_DIGITS = 3;
    /**
     * Fixed at construction. Every callback switches on it, and in modes 0 to 2 it also picks the
     * concrete activity class that target is cast to.
     */
    public final int mode;
    public final BaseBettingActivity target;

    public Object state; // edited EditText in the total modes, previous text in the digit mode

    /**
     * Constructor for the total modes. editedInput is the field this watcher is attached to, and
     * it is the one recoloured. The mode should be 0, 1 or 2 and match the activity type of
     * target.
     */
    public BetAmountTextWatcher(final BaseBettingActivity target, final EditText editedInput, final int mode) {
        this.target = target;
        this.mode = mode;
        this.state = editedInput;
    }

    /**
     * Constructor for the digit mode. state starts as an empty string and is replaced by the
     * field's text before each edit.
     */
    public BetAmountTextWatcher(final MumbaiSpDpTpActivity target) {
        this.target = target;
        this.mode = MODE_UNIQUE_DIGITS;
        this.state = "";
    }

    @Override
    public void beforeTextChanged(
            final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {
        // Only the digit mode needs the text from before the edit. The total modes recompute from
        // the fields themselves after the change.
        switch (mode) {
            case MODE_HARUF_TOTAL:
            case MODE_JODI_TOTAL:
            case MODE_MUMBAI_JODI_TOTAL:
                break;
            default:
                // Snapshot of the text as it stood before this edit, which afterTextChanged uses
                // to undo a rejected change.
                this.state = s.toString();
                break;
        }
    }

    @Override
    public void onTextChanged(
            final CharSequence s,
            final int start,
            final int before,
            final int count
    ) {
        switch (mode) {
            case MODE_HARUF_TOTAL:
                // The sum is rebuilt from scratch each time rather than adjusted by the edit, so
                // deletions and pasted text are handled alike. Example: andar fields 50 and 20,
                // one bahar field 30 and all others empty gives "₹ 100".
                long total = 0;
                for (android.widget.EditText et : ((DelhiHarufBettingActivity) target).firstDigitInputs) {
                    // Empty fields are skipped, and text that does not parse as a long is dropped
                    // by the empty catch, so it adds nothing to the total.
                    String txt = FormUtils.getText(et);
                    if (!txt.isEmpty())
                        try {
                            total += Long.parseLong(txt);
                        } catch (NumberFormatException ignored) {
                        }
                }
                // Bahar fields add into the same running total as the andar fields.
                for (android.widget.EditText et : ((DelhiHarufBettingActivity) target).secondDigitInputs) {
                    String txt = FormUtils.getText(et);
                    if (!txt.isEmpty())
                        try {
                            total += Long.parseLong(txt);
                        } catch (NumberFormatException ignored) {
                        }
                }
                ((DelhiHarufBettingActivity) target).totalText.setText("₹ " + total);
                // A field holding a value is shown in red, an empty one in black.
                if (s != null && !s.toString().trim().isEmpty()) {
                    ((EditText) state).setTextColor(Color.RED);
                } else {
                    ((EditText) state).setTextColor(Color.BLACK);
                }
                ((EditText) state).setTypeface(null, Typeface.BOLD);
                break;
            case MODE_JODI_TOTAL:
                // Same from-scratch sum, taken over all jodi fields of the Delhi Jodi screen.
                long totalSingle = 0;
                for (android.widget.EditText et : ((DelhiJodiBettingActivity) target).jodiInputs) {
                    String txt = FormUtils.getText(et);
                    if (!txt.isEmpty()) {
                        try {
                            totalSingle += Long.parseLong(txt);
                        } catch (NumberFormatException e) { /* ignore */ }
                    }
                }
                ((DelhiJodiBettingActivity) target).totalText.setText("₹ " + totalSingle);
                // s is the whole text of the edited field, so whitespace-only text counts as empty
                // and turns the field black.
                if (s != null && !s.toString().trim().isEmpty()) {
                    ((EditText) state).setTextColor(Color.RED);
                } else {
                    ((EditText) state).setTextColor(Color.BLACK);
                }
                ((EditText) state).setTypeface(null, Typeface.BOLD);
                break;
            case MODE_MUMBAI_JODI_TOTAL:
                long totalMum = 0;
                // The Mumbai Jodi total goes to amountHint in its own label format, and this
                // branch leaves the typeface unchanged.
                for (android.widget.EditText et : ((MumbaiJodiDigitActivity) target).digitInputs) {
                    String txt = FormUtils.getText(et);
                    if (!txt.isEmpty()) {
                        try {
                            totalMum += Long.parseLong(txt);
                        } catch (NumberFormatException e) { /* ignore */ }
                    }
                }
                ((MumbaiJodiDigitActivity) target).amountHint.setText("Total: ₹" + totalMum);
                if (s != null && !s.toString().trim().isEmpty()) {
                    ((EditText) state).setTextColor(Color.RED);
                } else {
                    ((EditText) state).setTextColor(Color.BLACK);
                }
                break;
            default:
                // no-op
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case MODE_HARUF_TOTAL:
            case MODE_JODI_TOTAL:
            case MODE_MUMBAI_JODI_TOTAL:
                break; // no-op
            default:
                // Every character of the new text is checked, not only the inserted one, and
                // HashSet.add returns false on a second occurrence. Example: previous "12", the
                // user types 1 giving "121", the second '1' fails add, and the field is reset to
                // "12".
                String newValue = s.toString();
                java.util.HashSet<Character> seenDigits = new java.util.HashSet<>();
                for (char c : newValue.toCharArray()) {
                    if (!seenDigits.add(c)) {
                        // Reject the duplicate
                        MumbaiSpDpTpActivity mActivity = (MumbaiSpDpTpActivity) target;
                        // The watcher is detached while the old text is put back; otherwise
                        // setText would fire this same watcher's callbacks again during the reset.
                        mActivity.numberInput.removeTextChangedListener(this);
                        mActivity.numberInput.setText((String) state);
                        // Places the cursor at the end of the restored text.
                        mActivity.numberInput.setSelection(((String) state).length());
                        // Re-attached so that later edits are still checked.
                        mActivity.numberInput.addTextChangedListener(this);
                        mActivity.showMessage("Duplicate digit allowed nahi hai!");
                        // Leaves the scan after the first duplicate, since the field has already
                        // been reset.
                        break;
                    }
                }
                break;
        }
    }
}
