/*
 * Handles taps on the Delhi Jodi screen's buttons, where the action fixed at construction selects
 * between submitting bets and opening the Haruf, Crossing or Copy-Paste screen. Submission checks
 * the pending flag and the market closing time. It then reads all hundred jodi fields, validates
 * each entered amount against the bet limits, and builds one request with the two-digit numbers,
 * their amounts and the total. That request is sent through the activity's executeCall with a
 * ScreenCallback, after the screen is marked pending and the submit button is disabled.
 */
package app.betting.listeners;

import com.jaltevia.app.util.FormUtils;

import app.callback.BaseBettingActivity;

import app.auth.callbacks.ScreenCallback;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import network.ApiClient;

/**
 * Click handler for the Delhi Jodi screen. Action 0 submits the entered
 * jodi bets; the other actions switch to the Haruf, Crossing and Copy-Paste
 * screens.
 */
public final class JodiBettingClickListener implements View.OnClickListener {

    /** Validate and submit the jodi bets. */
    public static final int ACTION_JODI_SUBMIT_CLICK = 0;
    /**
     * Navigate to {@link DelhiHarufBettingActivity}.
     */
    public static final int ACTION_GO_TO_HARUF = 1;
    /**
     * Navigate to
     * {@link DelhiCrossingActivity}.
     */
    public static final int ACTION_GO_TO_CROSSING = 2;
    /**
     * Navigate to
     * {@link DelhiCopyPasteActivity}.
     */
    public static final int ACTION_GO_TO_COPY = 3;

    public final DelhiJodiBettingActivity activity;
    public final int action;

    public JodiBettingClickListener(
            final DelhiJodiBettingActivity activity,
            final int action
    ) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case ACTION_JODI_SUBMIT_CLICK: {
                // While a request is pending, further taps return here and nothing is resent.
                if (activity.pending) return; // already submitting
                // Reject bets once the market's closing time has passed.
                if (BaseBettingActivity.isBettingClosed(
                        activity.marketId,
                        activity.getIntent().getStringExtra("market_time"))) {
                    Toast.makeText(activity,
                            "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    return;
                }

                JsonArray jodiArray = new JsonArray();
                long total = 0L;

                // Field index i is the jodi number itself, so jodiInputs must hold at least 100
                // fields ordered 00 to 99.
                for (int i = 0; i < 100; i++) {
                    String jRaw = FormUtils.getText(activity.jodiInputs[i]);
                    // A blank field or "0" means no bet on that pair, and it adds nothing to the
                    // total.
                    if (jRaw.isEmpty() || jRaw.equals("0")) continue;
                    long amount = Long.parseLong(jRaw);
                    // The per-screen maxBet wins when positive; otherwise the session's jodi limit
                    // applies.
                    int maxBidLimit = activity.maxBet > 0
                            ? activity.maxBet : activity.session.getJodiMaxBet();
                    // The first out-of-range amount aborts before pending is set or anything is
                    // sent, leaving the button enabled.
                    if (amount < activity.minBet || amount > maxBidLimit) {
                        Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBet + " and ₹" + maxBidLimit, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    total += amount;
                    JsonObject jo = new JsonObject();
                    // Zero-padded to two digits, so index 7 is sent as "07" and 42 as "42".
                    jo.addProperty("LottryNumber_jodi", String.format("%02d", i));
                    jo.addProperty("Lottryamount_jodi", amount);
                    jodiArray.add(jo);
                }

                if (jodiArray.size() == 0) {
                    Toast.makeText(activity, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Marked pending only after every field validates, so later taps are ignored at
                // the top of this case.
                activity.pending = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));

                JsonObject json = new JsonObject();
                FormUtils.addMemberId(activity.session, json, "Memberid");
                json.addProperty("market_id", activity.marketId);
                json.addProperty("totalLotteriesAmount", total);
                json.addProperty("MarketName", activity.marketName);
                json.addProperty("auth_token", activity.session.getAuthToken());
                json.add("Lottries_jodi", jodiArray);

                activity.executeCall(
                        ApiClient.getService().placeDelhiJodiBet(json),
                        new ScreenCallback(
                                4,
                                activity));
                return;
            }
            case ACTION_GO_TO_HARUF: {
                activity.navigateTo(DelhiHarufBettingActivity.class);
                return;
            }
            case ACTION_GO_TO_CROSSING: {
                activity.navigateTo(DelhiCrossingActivity.class);
                return;
            }
            // Unknown action values also open the copy-paste screen.
            case ACTION_GO_TO_COPY:
            default: {
                activity.navigateTo(DelhiCopyPasteActivity.class);
                return;
            }
        }
    }
}
