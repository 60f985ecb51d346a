/*
 * Handles taps on the Delhi Haruf screen's buttons, where the action chosen at construction
 * decides whether a tap submits bets or opens another Delhi betting screen. Submission first
 * refuses while a previous request is pending or once the market is closed. It then walks the ten
 * andar and ten bahar amount fields, range-checks each non-empty, non-zero amount and collects it
 * with its digit. If anything was collected, it marks the activity pending, disables the submit
 * button and sends one request carrying both lists, the total, and the market and member details
 * through the activity's executeCall with a ScreenCallback.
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
 * Click handler for the Delhi Haruf screen. Action 0 submits the entered
 * andar/bahar bets; the other actions switch to the Jodi, Crossing and
 * Copy-Paste screens.
 */
public final class HarufBettingClickListener implements View.OnClickListener {

    /** Validate and submit the andar/bahar bets. */
    public static final int ACTION_HARUF_SUBMIT_CLICK = 0;
    /**
     * Navigate to {@link DelhiJodiBettingActivity}.
     */
    public static final int ACTION_GO_TO_JODI = 1;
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

    public final DelhiHarufBettingActivity activity;
    public final int action;

    public HarufBettingClickListener(
            final DelhiHarufBettingActivity activity,
            final int action
    ) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case ACTION_HARUF_SUBMIT_CLICK: {
                // A second tap while this flag is set returns here without building or sending
                // anything.
                if (activity.pending) return; // already submitting
                // Reject bets once the market's closing time has passed.
                if (BaseBettingActivity.isBettingClosed(
                        activity.marketId,
                        activity.getIntent().getStringExtra("market_time"))) {
                    Toast.makeText(activity,
                            "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    return;
                }

                JsonArray andarArray = new JsonArray();
                JsonArray baharArray = new JsonArray();
                long total = 0L;

                // Index i is the digit being bet on, 0 to 9. It pairs firstDigitInputs[i] (andar)
                // with secondDigitInputs[i] (bahar), so both arrays need at least ten fields.
                for (int i = 0; i < 10; i++) {
                    String andarRaw = FormUtils.getText(activity.firstDigitInputs[i]);
                    // A blank field or "0" means no bet, and it is left out of both the request
                    // and the total.
                    if (!andarRaw.isEmpty() && !andarRaw.equals("0")) {
                        long andarAmount = Long.parseLong(andarRaw);
                        // A positive per-screen maxBet overrides the session's haruf limit. For
                        // example, maxBet 0 with a session limit of 5000 checks amounts against
                        // 5000.
                        int maxBidLimit = activity.maxBet > 0
                                ? activity.maxBet : activity.session.getHarufMaxBet();
                        // One amount outside minBet to maxBidLimit aborts the whole submission
                        // before any state changes, so nothing is sent and the fields stay as
                        // entered.
                        if (andarAmount < activity.minBet || andarAmount > maxBidLimit) {
                            Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBet + " and ₹" + maxBidLimit, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        total += andarAmount;
                        JsonObject jo = new JsonObject();
                        // The digit is sent as a string such as "7", while the amount stays
                        // numeric.
                        jo.addProperty("LottryNumber_andar", String.valueOf(i));
                        jo.addProperty("Lottryamount_andar", andarAmount);
                        andarArray.add(jo);
                    }
                    String baharRaw = FormUtils.getText(activity.secondDigitInputs[i]);
                    if (!baharRaw.isEmpty() && !baharRaw.equals("0")) {
                        long baharAmount = Long.parseLong(baharRaw);
                        int maxBidLimit = activity.maxBet > 0
                                ? activity.maxBet : activity.session.getHarufMaxBet();
                        if (baharAmount < activity.minBet || baharAmount > maxBidLimit) {
                            Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBet + " and ₹" + maxBidLimit, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        total += baharAmount;
                        JsonObject jo = new JsonObject();
                        jo.addProperty("LottryNumber_bahar", String.valueOf(i));
                        jo.addProperty("Lottryamount_bahar", baharAmount);
                        baharArray.add(jo);
                    }
                }

                // Reached only when every entered amount passed the range check. All-blank or
                // all-zero fields end here.
                if (andarArray.size() == 0 && baharArray.size() == 0) {
                    Toast.makeText(activity, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The pending flag and the disabled button are set only after validation passes,
                // so an invalid form leaves the button usable.
                activity.pending = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));

                JsonObject json = new JsonObject();
                // The request body holds the member id, the market, the summed total, the auth
                // token and both bet lists. For example, andar 50 on 3 plus bahar 20 on 8 sends
                // 70. One list may be an empty array when only one side was entered.
                FormUtils.addMemberId(activity.session, json, "Memberid");
                json.addProperty("market_id", activity.marketId);
                json.addProperty("totalLotteriesAmount", total);
                json.addProperty("MarketName", activity.marketName);
                json.addProperty("auth_token", activity.session.getAuthToken());
                json.add("Lottries_andar", andarArray);
                json.add("Lottries_bahar", baharArray);

                activity.executeCall(
                        ApiClient.getService().placeDelhiHarufBet(json),
                        new ScreenCallback(
                                3,
                                activity));
                return;
            }
            case ACTION_GO_TO_JODI: {
                activity.navigateTo(DelhiJodiBettingActivity.class);
                return;
            }
            case ACTION_GO_TO_CROSSING: {
                activity.navigateTo(DelhiCrossingActivity.class);
                return;
            }
            // Any action value other than 0 to 2 also opens the copy-paste screen.
            case ACTION_GO_TO_COPY:
            default: {
                activity.navigateTo(DelhiCopyPasteActivity.class);
                return;
            }
        }
    }
}
