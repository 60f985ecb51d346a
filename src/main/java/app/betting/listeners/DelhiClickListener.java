/*
 * Drives the Delhi copy-paste screen through one listener class, with the mode fixed when
 * attached. Mode 0 submits the activity's prepared bets list, where each entry holds a number at
 * index 0 and an amount at index 1. It checks market hours and every amount against the bid
 * limits, then posts them as one JSON request through enqueueTrackedCall. The other modes only
 * switch to a sibling Delhi screen.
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

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Handles navigation and submit click events for the Delhi copy-paste screen.
 * <p>mode 0 = submit bets
 * <p>mode 1 = navigate to Jodi betting
 * <p>mode 2 = navigate to Haruf betting
 * <p>other modes = navigate to Crossing betting
 */
public final class DelhiClickListener implements View.OnClickListener {

    public final int mode;
    public final DelhiCopyPasteActivity activity;

    public DelhiClickListener(DelhiCopyPasteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Submit bets
                // Guard against double-tap
                if (activity.pending) {
                    return;
                }

                // Check if betting is closed
                String marketTime = activity.getIntent().getStringExtra("market_time");
                if (BaseBettingActivity.isBettingClosed(activity.marketId, marketTime)) {
                    Toast.makeText(activity, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    return;
                }

                ArrayList<String[]> betsList = activity.bets;
                if (betsList.isEmpty()) {
                    Toast.makeText(activity, "Enter digit and amount first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Validate each bet amount and build JSON array
                long totalAmount = 0;
                JsonArray jsonArray = new JsonArray();
                // Each entry is checked against the limits while the JSON array is built. The
                // first out-of-range amount shows a toast and returns before pending is set or any
                // request is made, so nothing is sent.
                for (String[] bet : betsList) {
                    long amt = Long.parseLong(bet[1]);
                    // A positive maxBidJodi overrides the session maximum; the limit is read again
                    // for every entry.
                    int maxBid = activity.maxBidJodi > 0 ? activity.maxBidJodi : activity.session.getMaxBid();
                    if (amt < activity.minBid || amt > maxBid) {
                        Toast.makeText(activity, "Bet amount must be between \u20b9" + activity.minBid
                                + " and \u20b9" + (activity.maxBidJodi > 0 ? activity.maxBidJodi : activity.session.getMaxBid()),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Amounts can differ per entry, so the total is a running sum: {"12","10"} and
                    // {"34","20"} give 30.
                    totalAmount += amt;
                    JsonObject bidObj = new JsonObject();
                    bidObj.addProperty("LottryNumber_jodi", bet[0]);
                    bidObj.addProperty("Lottryamount_jodi", amt);
                    jsonArray.add(bidObj);
                }
                // pending and the disabled button are set only after all entries pass, just before
                // the request goes out.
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
                Call<BetResponse> call = ApiClient.getService().placeDelhiCopyPasteBet(body);
                // Mode 1 of ScreenCallback receives the reply. The Crossing screen passes mode 2
                // for the same kind of request.
                activity.enqueueTrackedCall(call, new ScreenCallback(1, activity));
                break;
            case 1:
                activity.navigateTo(DelhiJodiBettingActivity.class);
                break;
            case 2:
                activity.navigateTo(DelhiHarufBettingActivity.class);
                break;
            default:
                activity.navigateTo(DelhiCrossingActivity.class);
                break;
        }
    }
}
