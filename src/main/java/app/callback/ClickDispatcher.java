/*
 * Routes button clicks from many screens through one listener: the integer fixed at construction
 * picks a switch branch, and the target object is cast to the screen type that branch expects. The
 * bet and profile branches read form fields and stop at the first failed check with a toast. Once
 * every check passes, they set the screen's isSubmitting flag, disable the submit button and
 * relabel it with the please_wait string, then build a Gson JsonObject body. That body goes to an
 * ApiClient service call, which is handed to the screen's enqueueTrackedCall with a ScreenCallback
 * whose number differs per branch. The remaining branches navigate, finish a screen, run a
 * Runnable, or restart a connectivity check.
 */
package app.callback;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.auth.callbacks.ScreenCallback;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.more.GameRatesActivity;
import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.ChangePasswordActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;
import com.jaltevia.app.ui.wallet.AddFundActivity;
import com.jaltevia.app.ui.wallet.AddFundQrActivity;
import com.jaltevia.app.ui.wallet.AddFundUtrActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import tasks.BackgroundTask;

import java.util.Map;

import network.ApiClient;
import network.ExecutorHolder;

import handler.StatusCallback;

/**
 * Click listener that dispatches on {@code action} to the handler for the
 * screen or view held in {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 14 have cases, and the switch has no default, so
     * any other value makes every click do nothing.
     */
    public final int    action;
    /**
     * Cast inside the chosen branch, not at construction, so a target of the wrong type throws
     * ClassCastException only when the view is clicked. Only branch 2 checks for null before using
     * it.
     */
    public final Object target;

    /**
     * Both values are final, so one listener instance stays bound to one branch and one target for
     * its lifetime.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Validation failures return right after their toast, before isSubmitting or the button is
        // touched. The user can then correct the form and tap again.
        switch (action) {

            // The target must be a BaseBettingActivity; the click goes to its back handling.
            case 0:
                ((BaseBettingActivity) target).onBackPressed();
                break;
            case 1: {
                NoConnectionActivity activity = (NoConnectionActivity) target;
                // The retry button is disabled first, and a new RetryTimer for this screen with a
                // 5000 ms duration is started right after.
                activity.retryButton.setEnabled(false);
                // Any earlier timer is cancelled before the field is overwritten, so only the
                // newest timer stays referenced and running.
                if (activity.retryTimer != null) {
                    activity.retryTimer.cancel();
                }
                activity.retryTimer = new RetryTimer(activity, 5 * 1000L).start();
                // When offline, the connection state is shown and no background task is queued,
                // but the new timer has already been started above.
                if (!GameApp.isOnline()) {
                    activity.showConnectionState("no_internet");
                    break;
                }
                // Online, background task 8 is submitted to the shared ExecutorHolder executor and
                // reports back through StatusCallback 1, which is bound to this screen.
                StatusCallback callback = new StatusCallback(1, activity);
                BackgroundTask task = new BackgroundTask(activity, 8, callback);
                ExecutorHolder.executor.execute(task);
                break;
            }
            case 2: {
                // A null target is accepted here and turns the click into a no-op.
                Runnable runnable = (Runnable) target;
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
            case 3: {
                MumbaiFullSangamActivity activity = (MumbaiFullSangamActivity) target;
                // While isSubmitting is true, clicks do nothing. It becomes true only after every
                // check below passes.
                if (!activity.isSubmitting) {
                    // Both panna fields are read and trimmed up front, but each is checked in
                    // turn: the open length and membership first, then the close ones.
                    String openPanna  = activity.openPannaInput.getText().toString().trim();

                    String closePanna = activity.closePannaInput.getText().toString().trim();
                    String amountStr  = FormUtils.getTrimmedText(activity.amountInput);

                    // Only a minimum of three characters is enforced here. When openPannas is
                    // empty the membership test below is skipped, so this length check is the only
                    // rule left.
                    if (openPanna.length() < 3) {
                        Toast.makeText(activity, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!activity.openPannas.isEmpty() && !activity.openPannas.contains(openPanna)) {
                        Toast.makeText(activity, "Wrong Open Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (closePanna.length() < 3) {
                        Toast.makeText(activity, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!activity.closePannas.isEmpty() && !activity.closePannas.contains(closePanna)) {
                        Toast.makeText(activity, "Wrong Close Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The amount is checked in three steps: present, parsable as a long, then
                    // positive. Example: "12.5" fails parsing, while "-5" parses and is caught by
                    // the positive check.
                    if (amountStr.isEmpty()) {
                        Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long amount;
                    try {
                        amount = Long.parseLong(amountStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (amount <= 0) {
                        Toast.makeText(activity, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // A positive maxBidSangam on the screen overrides the limit held by sm. When
                    // it is 0 or less, sm's getter supplies it. Example: maxBidSangam 0, getter
                    // 10000, minBid 10: 5 and 20000 are rejected, 500 passes. Both bounds are
                    // inclusive.
                    int maxAllowed = activity.maxBidSangam > 0 ? activity.maxBidSangam
                            : activity.sm.getMaxBidSangam();
                    if (amount < activity.minBid || amount > maxAllowed) {
                        Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag, the disabled button and the please_wait label are all set before
                    // the body is built, so the screen is locked before the request is queued.
                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.sm, body, "member_id");
                    body.addProperty("auth_token",    activity.sm.getAuthToken());
                    body.addProperty("market_id",     activity.marketId);
                    body.addProperty("market_name",   activity.marketName);
                    body.addProperty("game_name",     "Full Sangam");
                    // Full Sangam is sent as game id 7, with bet_type and play_type both fixed to
                    // Close.
                    body.addProperty("mumbai_game_id", 7);
                    body.addProperty("bet_type",      "Close");
                    body.addProperty("play_type",     "Close");
                    body.addProperty("bet_number_sangam_one",    openPanna);
                    body.addProperty("bet_number_sangam_second", closePanna);
                    body.addProperty("bet_amount",    amount);

                    // The call is not executed here. It is passed to the screen's
                    // enqueueTrackedCall, and ScreenCallback 5 receives the result.
                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiSangamBet(body), new ScreenCallback(5, activity));
                }
                break;
            }
            case 4: {
                MumbaiHalfSangamActivity activity = (MumbaiHalfSangamActivity) target;
                if (!activity.isSubmitting) {

                    // Unlike Full Sangam, the amount is checked before any panna field, so an
                    // amount error is reported first.
                    String amountStr  = FormUtils.getTrimmedText(activity.amountInput);

                    if (amountStr.isEmpty()) {
                        Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long amount;
                    try {
                        amount = Long.parseLong(amountStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (amount <= 0) {
                        Toast.makeText(activity, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The limits follow the same rules as Full Sangam: a positive maxBidSangam on
                    // the screen wins, otherwise sm's value is used, and both bounds are
                    // inclusive.
                    int maxAllowed = activity.maxBidSangam > 0 ? activity.maxBidSangam
                            : activity.sm.getMaxBidSangam();
                    if (amount < activity.minBid || amount > maxAllowed) {
                        Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    String openPanna;
                    String closePanna;
                    String playType;
                    // The radio decides which side is a single digit taken from a spinner and
                    // which is a typed panna. Only the typed panna is checked, against the one
                    // shared validPannas list.
                    if (activity.openRadio.isChecked()) {
                        // OPEN selected → open digit from spinner, close panna from editText
                        openPanna = activity.openDigitSpinner.getSelectedItem() != null
                                ? activity.openDigitSpinner.getSelectedItem().toString() : "";
                        // A spinner with no selection gives an empty digit string, which goes into
                        // the body without any check.
                        closePanna = activity.closePannaInput.getText().toString().trim();
                        // play_type carries the chosen side, while bet_type below stays Close in
                        // both cases.
                        playType   = "Open";
                        if (closePanna.length() < 3) {
                            Toast.makeText(activity, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!activity.validPannas.isEmpty() && !activity.validPannas.contains(closePanna)) {
                            Toast.makeText(activity, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // CLOSE selected → open panna from editText, close digit from spinner
                        openPanna  = activity.openPannaInput.getText().toString().trim();
                        // This mirrors the open branch with the roles swapped: the close side
                        // comes from the spinner and the open panna is typed and checked.
                        closePanna = activity.closeDigitSpinner.getSelectedItem() != null
                                ? activity.closeDigitSpinner.getSelectedItem().toString() : "";
                        playType   = "Close";
                        if (openPanna.length() < 3) {
                            Toast.makeText(activity, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!activity.validPannas.isEmpty() && !activity.validPannas.contains(openPanna)) {
                            Toast.makeText(activity, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.sm, body, "member_id");
                    body.addProperty("auth_token",    activity.sm.getAuthToken());
                    body.addProperty("market_id",     activity.marketId);
                    body.addProperty("market_name",   activity.marketName);
                    body.addProperty("game_name",     "Half Sangam");
                    // Half Sangam uses game id 6, shares placeMumbaiSangamBet with Full Sangam,
                    // and reports to ScreenCallback 6.
                    body.addProperty("mumbai_game_id", 6);
                    body.addProperty("bet_type",      "Close");
                    body.addProperty("play_type",     playType);
                    body.addProperty("bet_number_sangam_one",    openPanna);
                    body.addProperty("bet_number_sangam_second", closePanna);
                    body.addProperty("bet_amount",    amount);

                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiSangamBet(body), new ScreenCallback(6, activity));
                }
                break;
            }
            case 5: {
                MumbaiJodiDigitActivity activity = (MumbaiJodiDigitActivity) target;
                if (!activity.isSubmitting) {

                    // totalAmount sums only the accepted entries and is sent as
                    // totalLotteriesAmount alongside the per-number array.
                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Walks all 100 jodi inputs by index, so the array lists bets in ascending
                    // number order.
                    for (int number = 0; number < 100; number++) {
                        String amountStr = FormUtils.getTrimmedText(activity.digitInputs[number]);
                        // Blank and "0" fields are skipped. Any other value is parsed and
                        // range-checked, and the first unparsable or out-of-range entry aborts the
                        // whole submission with nothing sent.
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The limit comes from maxBidJodi when it is positive, otherwise from sm's
                        // jodi getter. It is read again for each entry, but nothing in the loop
                        // changes it.
                        int maxAllowed = activity.maxBidJodi > 0 ? activity.maxBidJodi : activity.sm.getMaxBidJodi();
                        if (amount < activity.minBid || amount > maxAllowed) {
                            Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Example: index 5 holding "100" and index 42 holding "50" give
                        // totalAmount 150 and two array entries.
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        // The index is zero-padded to two digits: 7 becomes "07" and 42 stays
                        // "42".
                        betObj.addProperty("number", String.format("%02d", number));
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }


                    // Reached when every field was blank or "0". Nothing has been locked yet, so
                    // the user can fill in amounts and retry.
                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.sm, body, "member_id");
                    body.addProperty("market_id",               activity.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity.marketName);
                    body.addProperty("game_name",               "Jodi Digit");
                    // Jodi is game id 2, with bet_type Close and play_type Open fixed. It uses
                    // placeMumbaiBet, the same endpoint as Single Digit, and the two are told
                    // apart by mumbai_game_id.
                    body.addProperty("mumbai_game_id",          2);
                    body.addProperty("auth_token",              activity.sm.getAuthToken());
                    body.addProperty("bet_type",                "Close");
                    body.addProperty("play_type",               "Open");
                    body.add("mumbai_betting",                  bettingArray);

                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiBet(body), new ScreenCallback(7, activity));
                }
                break;
            }
            case 6: {
                MumbaiPannaActivity activity = (MumbaiPannaActivity) target;
                if (!activity.isSubmitting) {

                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Iterates bidInputs, which is keyed by panna text. Array order follows the
                    // map's iteration order, which depends on the map type the screen supplies.
                    for (Map.Entry<String, EditText> entry : activity.bidInputs.entrySet()) {
                        String amountStr = FormUtils.getTrimmedText(entry.getValue());
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The limit comes from maxBidPanna when it is positive, otherwise from
                        // sm's panna getter, with inclusive bounds as in the other games.
                        int maxAllowed = activity.maxBidPanna > 0 ? activity.maxBidPanna : activity.sm.getMaxBidPanna();
                        if (amount < activity.minBid || amount > maxAllowed) {
                            Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        // The map key is sent unchanged as the bet number, so the keys must
                        // already be in the form the server expects.
                        betObj.addProperty("number", entry.getKey());
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }

                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The open radio sets both bet_type and play_type to the same value.
                    String betType = activity.openRadio.isChecked() ? "Open" : "Close";
                    String gameName;
                    int    gameIdValue;

                    // Any pannaType other than exactly "double" or "triple", including other
                    // letter cases, falls through to Single Panna with id 3. pannaType must not be
                    // null, because a string switch on null throws NullPointerException.
                    switch (activity.pannaType) {
                        case "double":
                            gameName    = "Double Panna";
                            gameIdValue = 4;
                            break;
                        case "triple":
                            gameName    = "Triple Panna";
                            gameIdValue = 5;
                            break;
                        default:
                            gameName    = "Single Panna";
                            gameIdValue = 3;
                            break;
                    }

                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.sm, body, "member_id");
                    body.addProperty("market_id",               activity.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity.marketName);
                    body.addProperty("game_name",               gameName);
                    body.addProperty("mumbai_game_id",          gameIdValue);
                    body.addProperty("auth_token",              activity.sm.getAuthToken());
                    body.addProperty("bet_type",                betType);
                    body.addProperty("play_type",               betType);
                    body.add("mumbai_betting",                  bettingArray);

                    // All three panna variants go to placeMumbaiPannaBet and report to
                    // ScreenCallback 8.
                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiPannaBet(body), new ScreenCallback(8, activity));
                }
                break;
            }
            case 7: {
                MumbaiSingleDigitActivity activity = (MumbaiSingleDigitActivity) target;
                if (!activity.isSubmitting) {

                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Ten inputs, digits 0 to 9, each sent as a single unpadded character such as
                    // "3".
                    for (int number = 0; number < 10; number++) {
                        String amountStr = FormUtils.getTrimmedText(activity.digitInputs[number]);
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Single-digit bets use maxBidAnk when it is positive, otherwise sm's ank
                        // limit.
                        int maxAllowed = activity.maxBidAnk > 0 ? activity.maxBidAnk : activity.sm.getMaxBidAnk();
                        if (amount < activity.minBid || amount > maxAllowed) {
                            Toast.makeText(activity, "Bet amount must be between ₹" + activity.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        betObj.addProperty("number", String.valueOf(number));
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }

                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The side is read only after every entry has passed, just before the screen
                    // is locked.
                    String betType = activity.openRadio.isChecked() ? "Open" : "Close";
                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.sm, body, "member_id");
                    body.addProperty("market_id",               activity.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity.marketName);
                    body.addProperty("game_name",               "Single Digit");
                    // Single Digit is game id 1 and reports to ScreenCallback 9.
                    body.addProperty("mumbai_game_id",          1);
                    body.addProperty("auth_token",              activity.sm.getAuthToken());
                    body.addProperty("bet_type",                betType);
                    body.addProperty("play_type",               betType);
                    body.add("mumbai_betting",                  bettingArray);

                    activity.enqueueTrackedCall(ApiClient.getService().placeMumbaiBet(body), new ScreenCallback(9, activity));
                }
                break;
            }
            case 8: {
                DelhiGameSelectActivity activity = (DelhiGameSelectActivity) target;
                // Only closes this screen; nothing new is started.
                activity.finish();
                break;
            }
            case 9: {
                GameRatesActivity activity = (GameRatesActivity) target;
                // Home is started and then this screen finishes, so going back from home does not
                // return to the rates screen.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                break;
            }
            case 10: {
                BankDetailsActivity activity = (BankDetailsActivity) target;
                if (!activity.isSubmitting) {
                    // Once an account is saved, the button exits through break with no toast, so
                    // the click has no visible effect.
                    if (activity.hasSavedAccount) break;


                    // Each field falls back to an empty string when getText() is null. The branch
                    // name is read but is not among the required fields.
                    String holderName        = activity.accountHolderInput.getText() != null ? FormUtils.getRawText(activity.accountHolderInput) : "";

                    String accountNo         = activity.accountNumberInput.getText() != null ? FormUtils.getRawText(activity.accountNumberInput) : "";
                    String ifscCode          = activity.ifscInput.getText() != null ? FormUtils.getRawText(activity.ifscInput) : "";
                    String bankName          = activity.bankNameInput.getText() != null ? FormUtils.getRawText(activity.bankNameInput) : "";
                    String branchName        = activity.branchNameInput.getText() != null ? FormUtils.getRawText(activity.branchNameInput) : "";
                    if (holderName.isEmpty() || accountNo.isEmpty() || ifscCode.isEmpty() || bankName.isEmpty()) {
                        Toast.makeText(activity, "Fill all required fields", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The account number must be 9 to 18 digits only. Example: 123456789 passes,
                    // 12345678 fails and 12-3456789 fails.
                    if (!accountNo.matches("^[0-9]{9,18}$")) {
                        Toast.makeText(activity, "Invalid account number (9-18 digits only)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The IFSC is tested in upper case: four letters, a literal 0, then six
                    // letters or digits, so sbin0001234 passes. The body receives ifscCode as
                    // typed, not upper-cased.
                    if (!ifscCode.toUpperCase().matches("^[A-Z]{4}0[A-Z0-9]{6}$")) {
                        Toast.makeText(activity, "Invalid IFSC code (eg: SBIN0001234)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The holder name may contain only letters and spaces, 1 to 60 characters. It
                    // is checked last, after the account number and IFSC.
                    if (!holderName.matches("^[a-zA-Z ]{1,60}$")) {
                        Toast.makeText(activity, "Invalid name — only letters allowed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    // Profile screens hold their session in a field named session, and the bet
                    // screens use sm.
                    FormUtils.addMemberId(activity.session, body, "member_id");
                    body.addProperty("auth_token",      activity.session.getAuthToken());
                    body.addProperty("ac_holder_name",  holderName);
                    body.addProperty("account_no",      accountNo);
                    body.addProperty("ifsc_code",       ifscCode);
                    body.addProperty("bank_name",       bankName);
                    body.addProperty("branch_name",     branchName);

                    // Bank, password and UPI updates all use updateProfile. They differ in the
                    // fields present in the body and in their ScreenCallback numbers, 14, 15 and
                    // 16.
                    activity.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(14, activity));
                }
                break;
            }
            case 11: {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                if (!activity.isSubmitting) {
                    String currentPassword = activity.currentPasswordInput.getText() != null ? FormUtils.getRawText(activity.currentPasswordInput) : "";
                    String newPassword     = activity.newPasswordInput.getText() != null ? FormUtils.getRawText(activity.newPasswordInput) : "";
                    String confirmPassword = activity.confirmPasswordInput.getText() != null ? FormUtils.getRawText(activity.confirmPasswordInput) : "";
                    if (currentPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                        Toast.makeText(activity, "Fill all fields", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The match is tested before the length, so two different short passwords
                    // report the mismatch first.
                    if (!newPassword.equals(confirmPassword)) {
                        Toast.makeText(activity, "Passwords do not match", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the new password's length is checked. The current password only needs
                    // to be non-empty.
                    if (newPassword.length() < 6) {
                        Toast.makeText(activity, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.session, body, "member_id");
                    body.addProperty("auth_token",      activity.session.getAuthToken());
                    // The confirmation value is used only for the local match check and is not
                    // sent.
                    body.addProperty("old_password",    currentPassword);
                    body.addProperty("member_password", newPassword);

                    activity.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(15, activity));
                }
                break;
            }
            case 12: {
                UpiDetailsActivity activity = (UpiDetailsActivity) target;
                if (!activity.isSubmitting) {
                    if (activity.hasSavedUpi) break;
                    // Values from the upiId, upiName and upiPhone inputs are sent as the Paytm,
                    // Google Pay and PhonePe fields respectively.
                    String paytmId = activity.upiIdInput.getText() != null ? FormUtils.getRawText(activity.upiIdInput) : "";
                    String googlePay = activity.upiNameInput.getText() != null ? FormUtils.getRawText(activity.upiNameInput) : "";
                    String phonePay = activity.upiPhoneInput.getText() != null ? FormUtils.getRawText(activity.upiPhoneInput) : "";
                    // At least one of the three must be filled, and the others may stay empty.
                    if (paytmId.isEmpty() && googlePay.isEmpty() && phonePay.isEmpty()) {
                        Toast.makeText(activity, "Enter at least one UPI / mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each label is paired with its value so a toast can name the failing entry.
                    // Empty entries skip validation, and the first failing entry stops the whole
                    // submission.
                    String[][] items = {{"Paytm", paytmId}, {"Google Pay", googlePay}, {"PhonePe", phonePay}};
                    for (String[] item : items) {
                        String label = item[0];
                        String value = item[1];
                        if (value.isEmpty()) continue;

                        // The length cap is checked before the character and format tests.
                        if (value.length() > 50) {
                            Toast.makeText(activity, label + ": Too long (max 50 chars)", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (value.contains(" ") || value.contains("<") || value.contains(">") || value.contains("'")) {
                            Toast.makeText(activity, label + ": Invalid characters", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean isMobile = value.matches("^[6-9][0-9]{9}$");
                        boolean isUpi = value.matches("^[a-zA-Z0-9._\\-]+@[a-zA-Z0-9]+$");
                        if (!isMobile && !isUpi) {
                            Toast.makeText(activity, label + ": Enter 10-digit mobile or valid UPI ID (eg: number@paytm)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    activity.isSubmitting = true;
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setText(activity.getString(R.string.please_wait));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity.session, body, "member_id");
                    body.addProperty("auth_token",      activity.session.getAuthToken());
                    // Empty entries are still sent, as empty strings.
                    body.addProperty("paytm_no",        paytmId);
                    body.addProperty("google_pay_no",   googlePay);
                    body.addProperty("phone_pay_no",    phonePay);

                    activity.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(16, activity));
                }
                break;
            }
            case 13: {
                AddFundActivity activity = (AddFundActivity) target;
                // This branch has no isSubmitting lock because it only validates and opens the
                // next screen, with no network call.
                String amountStr = activity.amountInput.getText() != null ? FormUtils.getTrimmedText(activity.amountInput) : "";

                if (amountStr.isEmpty()) {
                    Toast.makeText(activity, "Amount दर्ज करें", Toast.LENGTH_SHORT).show();
                    break;
                }
                long amount;
                try {
                    amount = Long.parseLong(amountStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are inclusive. With minAmount 100 and maxAmount 50000, the values
                // 100 and 50000 pass and 99 fails.
                if (amount < activity.minAmount || amount > activity.maxAmount) {
                    Toast.makeText(activity, "Amount ₹" + activity.minAmount + " – ₹" + activity.maxAmount + " के बीच होना चाहिए", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent toQr = new Intent(activity, AddFundQrActivity.class);
                // The extra carries the text as entered, not the parsed number: "0500" passes the
                // check as 500 but is sent as "0500".
                toQr.putExtra("amount", amountStr);
                activity.startActivity(toQr);
                break;
            }
            case 14: {
                AddFundUtrActivity activity = (AddFundUtrActivity) target;
                // Either input may be null. In that case, or when its text is null, the value is
                // read as an empty string.
                String utr    = (activity.utrInput    != null && activity.utrInput.getText() != null)    ? FormUtils.getRawText(activity.utrInput)    : "";
                String amount = (activity.amountInput != null && activity.amountInput.getText() != null) ? FormUtils.getRawText(activity.amountInput) : "";
                // The UTR must be non-empty. The amount is only checked for emptiness here, not
                // parsed or bounded, and goes into the body as a string.
                if (utr.isEmpty()) {
                    Toast.makeText(activity, "Enter UTR number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amount.isEmpty()) {
                    Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The button is disabled before the request is queued, so further taps on it are
                // not delivered while it stays disabled.
                if (activity.submitButton != null) {
                    activity.submitButton.setEnabled(false);
                }
                JsonObject body = new JsonObject();
                FormUtils.addMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                body.addProperty("amount",     amount);
                body.addProperty("utr",        utr);
                // The UTR top-up goes to addMoneyUtr, and ScreenCallback 18 handles the response.
                activity.enqueueTrackedCall(
                        ApiClient.getService().addMoneyUtr(body),
                        new ScreenCallback(18, activity));
                break;
            }
        }
    }
}
