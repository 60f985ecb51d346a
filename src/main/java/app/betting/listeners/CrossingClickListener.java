/*
 * Drives the Delhi Crossing screen through one listener class, with the mode fixed when the
 * listener is attached. Mode 0 reads the number and amount fields and fills activity.bets with
 * every ordered two-digit pair. It also stores the per-entry amount and refreshes the grid and
 * total. Mode 1 checks market hours, the bet list and the bid limits, then posts all pairs in one
 * JSON request through enqueueTrackedCall with a ScreenCallback. The remaining modes only switch
 * to a sibling Delhi screen.
 */
package app.betting.listeners;

import com.jaltevia.app.R;
import app.auth.callbacks.ScreenCallback;
import app.callback.BaseBettingActivity;
import com.jaltevia.app.model.BetResponse;
import network.ApiClient;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.jaltevia.app.util.FormUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Call;

/**
 * Handles navigation and submit click events for Delhi Crossing bet screens.
 * <p>mode 0 = Generate crossing combinations
 * <p>mode 1 = Submit crossing bets
 * <p>mode 2 = navigate to Jodi betting
 * <p>mode 3 = navigate to Haruf betting
 * <p>other modes = navigate to CopyPaste betting
 */
public final class CrossingClickListener implements View.OnClickListener {

    public final int mode;
    public final DelhiCrossingActivity activity;

    public CrossingClickListener(DelhiCrossingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Generate crossing combinations
                String numberText = FormUtils.getText(activity.numberInput);
                String amountText = FormUtils.getText(activity.amountInput);
                // Both fields must be non-empty; the amount must also parse as a long and be above
                // zero.
                if (numberText.isEmpty() || amountText.isEmpty()) {
                    Toast.makeText(activity, "Enter number and amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                long amt;
                try {
                    amt = Long.parseLong(amountText);
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amt <= 0) {
                    Toast.makeText(activity, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old bets are cleared only after the input passes validation, so a bad entry
                // leaves the previous grid untouched.
                activity.bets.clear();
                activity.amountPerEntry = amt;
                // Each character is paired with every character, itself included, in order. "123"
                // gives 11,12,13,21,22,23,31,32,33, nine bets. The LinkedHashSet drops repeats but
                // keeps first-seen order. So "112" gives only 11,12,21,22.
                Set<String> pairs = new LinkedHashSet<>();
                for (int i = 0; i < numberText.length(); i++) {
                    for (int j = 0; j < numberText.length(); j++) {
                        pairs.add("" + numberText.charAt(i) + numberText.charAt(j));
                    }
                }
                activity.bets.addAll(pairs);
                // The grid and total are refreshed only after bets is fully rebuilt, so both show
                // the same list.
                activity.refreshGrid();
                activity.updateTotal();
                break;
            case 1:
                // Submit crossing bets
                // Guard against double-tap
                if (activity.pending) {
                    return;
                }
                // Check if betting is closed
                String marketTime = activity.getIntent().getStringExtra("market_time");
                // The closing check uses the market id and the "market_time" extra from the
                // launching intent. It runs before any bet is examined.
                if (BaseBettingActivity.isBettingClosed(activity.marketId, marketTime)) {
                    Toast.makeText(activity, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (activity.bets.isEmpty()) {
                    Toast.makeText(activity, "No bets to submit", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A positive maxBidJodi overrides the session-wide maximum. With maxBidJodi 0 and
                // a session maximum of 5000, an amount of 6000 is rejected. Because every pair
                // shares one amount, a single range check covers them all.
                int maxBid = activity.maxBidJodi > 0 ? activity.maxBidJodi : activity.session.getMaxBid();
                if (activity.amountPerEntry < activity.minBid || activity.amountPerEntry > maxBid) {
                    Toast.makeText(activity, "Bet amount must be between \u20b9" + activity.minBid
                            + " and \u20b9" + (activity.maxBidJodi > 0 ? activity.maxBidJodi : activity.session.getMaxBid()),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every pair costs the same amount, so the total is count times amount: 9 pairs at
                // 10 gives 90.
                long totalAmount = activity.bets.size() * activity.amountPerEntry;
                JsonArray jsonArray = new JsonArray();
                for (String number : activity.bets) {
                    JsonObject bidObj = new JsonObject();
                    bidObj.addProperty("LottryNumber_jodi", number);
                    bidObj.addProperty("Lottryamount_jodi", activity.amountPerEntry);
                    jsonArray.add(bidObj);
                }
                // pending and the disabled button are set only once validation passes and just
                // before the request is built. Any earlier return leaves the screen ready for
                // another tap.
                activity.pending = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.betting_submitting));
                JsonObject body = new JsonObject();
                FormUtils.putMemberId(activity.session, body, "Memberid");
                body.addProperty("market_id", activity.marketId);
                body.addProperty("totalLotteriesAmount", totalAmount);
                body.addProperty("MarketName", activity.marketName);
                body.addProperty("auth_token", activity.session.getAuthToken());
                body.add("Lottries_jodi", jsonArray);
                Call<BetResponse> call = ApiClient.getService().placeDelhiCrossingBet(body);
                // The call goes through the activity's enqueueTrackedCall, with mode 2 of
                // ScreenCallback handling its reply.
                activity.enqueueTrackedCall(call, new ScreenCallback(2, activity));
                break;
            case 2:
                activity.navigateTo(DelhiJodiBettingActivity.class);
                break;
            case 3:
                activity.navigateTo(DelhiHarufBettingActivity.class);
                break;
            default:
                activity.navigateTo(DelhiCopyPasteActivity.class);
                break;
        }
    }
}
