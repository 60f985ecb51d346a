package app.callback;

import com.jaltevia.app.util.FormUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.auth.callbacks.ScreenCallback;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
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
     * Selects the branch in onClick. The target is cast to whatever type that branch expects, so a
     * mismatched pair fails with ClassCastException on the first click, not here.
     */
    public final int    action;
    public final Object target;

    /**
     * No checks are done here. The caller must pair each action code with a target of the type its
     * branch casts to.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Submit branches follow one order: validate, set the busy flag, disable the button, build
        // the body, enqueue. Nothing runs after the switch, so return and break end the click the
        // same way. A failed check therefore leaves the flag and button untouched, and the user
        // can correct the input and tap again.
        switch (action) {

            case 0:
                ((BaseBettingActivity) target).onBackPressed();
                break;
            case 1: {
                NoConnectionActivity activity = (NoConnectionActivity) target;
                // Retry is disabled before the online check, so the countdown also runs in the
                // offline case.
                activity.retryButton.setEnabled(false);
                // Any running countdown is cancelled before the new one starts, so at most one
                // timer is live.
                if (activity.retryTimer != null) {
                    activity.retryTimer.cancel();
                }
                // 5 * 1000L = 5000 ms.
                activity.retryTimer = new RetryTimer(activity, 5 * 1000L).start();
                // When offline, only the state is shown and no background check is started.
                if (!GameApp.isOnline()) {
                    activity.showConnectionState("no_internet");
                    break;
                }
                // The status check runs on the shared executor, off the UI thread.
                StatusCallback callback = new StatusCallback(1, activity);
                BackgroundTask task = new BackgroundTask(activity, 8, callback);
                ExecutorHolder.executor.execute(task);
                break;
            }
            case 2: {
                Runnable runnable = (Runnable) target;
                // A null target makes the click a no-op.
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
            case 3: {
                MumbaiFullSangamActivity activity3 = (MumbaiFullSangamActivity) target;
                // sangamEnabled is the in-flight flag. While it is true, clicks do nothing. It
                // becomes true only after every check below passes.
                if (!activity3.sangamEnabled) {
                    String openPanna  = activity3.openPannaInput.getText().toString().trim();

                    String closePanna = activity3.closePannaInput.getText().toString().trim();
                    String amountStr  = FormUtils.getTrimmedText(activity3.amountInput);

                    // This check sets only a minimum length. When openPannas is empty, the
                    // membership check below is skipped and any entry of three or more characters
                    // gets through.
                    if (openPanna.length() < 3) {
                        Toast.makeText(activity3, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!activity3.openPannas.isEmpty() && !activity3.openPannas.contains(openPanna)) {
                        Toast.makeText(activity3, "Wrong Open Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (closePanna.length() < 3) {
                        Toast.makeText(activity3, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!activity3.closePannas.isEmpty() && !activity3.closePannas.contains(closePanna)) {
                        Toast.makeText(activity3, "Wrong Close Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (amountStr.isEmpty()) {
                        Toast.makeText(activity3, "Enter amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Non-digit text and values beyond the long range both end here with a toast.
                    long amount;
                    try {
                        amount = Long.parseLong(amountStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity3, "Invalid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (amount <= 0) {
                        Toast.makeText(activity3, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // A positive screen-level limit wins. Otherwise the helper's value is used:
                    // with maxBidSangam 0 and a helper value of 10000, the limit is 10000. Both
                    // bounds are inclusive, so exactly minBid or exactly maxAllowed is accepted.
                    int maxAllowed = activity3.maxBidSangam > 0 ? activity3.maxBidSangam
                            : activity3.sm.getMaxBidSangam();
                    if (amount < activity3.minBid || amount > maxAllowed) {
                        Toast.makeText(activity3, "Bet amount must be between ₹" + activity3.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is set and the button disabled before the request is queued, so a
                    // second tap cannot place a duplicate bet.
                    activity3.sangamEnabled = true;
                    activity3.submitButton.setEnabled(false);
                    activity3.submitButton.setText(activity3.getString(2131820774));

                    com.google.gson.JsonObject body = new com.google.gson.JsonObject();
                    FormUtils.addMemberId(activity3.sm, body, "member_id");
                    body.addProperty("auth_token",    activity3.sm.getAuthToken());
                    body.addProperty("market_id",     activity3.marketId);
                    body.addProperty("market_name",   activity3.marketName);
                    body.addProperty("game_name",     "Full Sangam");
                    // Full Sangam sends game id 7 and "Close" for both bet_type and play_type,
                    // whatever the user picked.
                    body.addProperty("mumbai_game_id", 7);
                    body.addProperty("bet_type",      "Close");
                    body.addProperty("play_type",     "Close");
                    body.addProperty("bet_number_sangam_one",    openPanna);
                    body.addProperty("bet_number_sangam_second", closePanna);
                    body.addProperty("bet_amount",    amount);

                    activity3.enqueueTrackedCall(ApiClient.getService().placeMumbaiSangamBet(body), new ScreenCallback(5, activity3));
                }
                break;
            }
            case 4: {
                MumbaiHalfSangamActivity activity4 = (MumbaiHalfSangamActivity) target;
                if (!activity4.sangamEnabled) {

                    // Unlike Full Sangam, the amount is checked before the pannas, so an empty
                    // amount is reported first.
                    String amountStr  = FormUtils.getTrimmedText(activity4.amountInput);

                    if (amountStr.isEmpty()) {
                        Toast.makeText(activity4, "Enter amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long amount;
                    try {
                        amount = Long.parseLong(amountStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity4, "Invalid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (amount <= 0) {
                        Toast.makeText(activity4, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int maxAllowed = activity4.maxBidSangam > 0 ? activity4.maxBidSangam
                            : activity4.sm.getMaxBidSangam();
                    if (amount < activity4.minBid || amount > maxAllowed) {
                        Toast.makeText(activity4, "Bet amount must be between ₹" + activity4.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // One side is a single digit from a spinner and the other is a typed panna.
                    // Only the typed side is validated. A spinner with no selection sends "".
                    String openPanna;
                    String closePanna;
                    String playType;
                    if (activity4.openRadio.isChecked()) {
                        // OPEN selected → open digit from spinner, close panna from editText
                        openPanna = activity4.openDigitSpinner.getSelectedItem() != null
                                ? activity4.openDigitSpinner.getSelectedItem().toString() : "";
                        closePanna = activity4.closePannaInput.getText().toString().trim();
                        playType   = "Open";
                        if (closePanna.length() < 3) {
                            Toast.makeText(activity4, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!activity4.validPannas.isEmpty() && !activity4.validPannas.contains(closePanna)) {
                            Toast.makeText(activity4, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // CLOSE selected → open panna from editText, close digit from spinner
                        openPanna  = activity4.openPannaInput.getText().toString().trim();
                        closePanna = activity4.closeDigitSpinner.getSelectedItem() != null
                                ? activity4.closeDigitSpinner.getSelectedItem().toString() : "";
                        playType   = "Close";
                        if (openPanna.length() < 3) {
                            Toast.makeText(activity4, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!activity4.validPannas.isEmpty() && !activity4.validPannas.contains(openPanna)) {
                            Toast.makeText(activity4, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    activity4.sangamEnabled = true;
                    activity4.submitButton.setEnabled(false);
                    activity4.submitButton.setText(activity4.getString(2131820774));

                    com.google.gson.JsonObject body = new com.google.gson.JsonObject();
                    FormUtils.addMemberId(activity4.sm, body, "member_id");
                    body.addProperty("auth_token",    activity4.sm.getAuthToken());
                    body.addProperty("market_id",     activity4.marketId);
                    body.addProperty("market_name",   activity4.marketName);
                    body.addProperty("game_name",     "Half Sangam");
                    body.addProperty("mumbai_game_id", 6);
                    // bet_type is fixed at "Close", while play_type follows the radio choice.
                    body.addProperty("bet_type",      "Close");
                    body.addProperty("play_type",     playType);
                    body.addProperty("bet_number_sangam_one",    openPanna);
                    body.addProperty("bet_number_sangam_second", closePanna);
                    body.addProperty("bet_amount",    amount);

                    activity4.enqueueTrackedCall(ApiClient.getService().placeMumbaiSangamBet(body), new ScreenCallback(6, activity4));
                }
                break;
            }
            case 5: {
                MumbaiJodiDigitActivity activity5 = (MumbaiJodiDigitActivity) target;
                if (!activity5.jodiEnabled) {

                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Input index n is bet number n, for 0 through 99.
                    for (int number = 0; number < 100; number++) {
                        String amountStr = FormUtils.getTrimmedText(activity5.digitInputs[number]);
                        // Blank and "0" fields are skipped. Any other value is parsed and
                        // range-checked, and the first unparsable or out-of-range entry aborts the
                        // whole submission with nothing sent.
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity5, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int maxAllowed = activity5.maxBidJodi > 0 ? activity5.maxBidJodi : activity5.sm.getMaxBidJodi();
                        if (amount < activity5.minBid || amount > maxAllowed) {
                            Toast.makeText(activity5, "Bet amount must be between ₹" + activity5.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The total is the sum of the accepted entries. For example, 10 on "05"
                        // and 20 on "42" give a total of 30 with two array entries.
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        // %02d pads to two digits: 5 becomes "05" and 42 stays "42".
                        betObj.addProperty("number", String.format("%02d", number));
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }


                    // Every field was blank or "0", so there is nothing to send.
                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity5, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    activity5.jodiEnabled = true;
                    activity5.submitButton.setEnabled(false);
                    activity5.submitButton.setText(activity5.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity5.sm, body, "member_id");
                    body.addProperty("market_id",               activity5.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity5.marketName);
                    body.addProperty("game_name",               "Jodi Digit");
                    body.addProperty("mumbai_game_id",          2);
                    body.addProperty("auth_token",              activity5.sm.getAuthToken());
                    body.addProperty("bet_type",                "Close");
                    body.addProperty("play_type",               "Open");
                    body.add("mumbai_betting",                  bettingArray);

                    activity5.enqueueTrackedCall(ApiClient.getService().placeMumbaiBet(body), new ScreenCallback(7, activity5));
                }
                break;
            }
            case 6: {
                MumbaiPannaActivity activity6 = (MumbaiPannaActivity) target;
                if (!activity6.pannaEnabled) {

                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Map keys are sent as the bet numbers exactly as stored. Entry order follows
                    // the map's iteration order.
                    for (Map.Entry<String, EditText> entry : activity6.bidInputs.entrySet()) {
                        String amountStr = FormUtils.getTrimmedText(entry.getValue());
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity6, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int maxAllowed = activity6.maxBidPanna > 0 ? activity6.maxBidPanna : activity6.sm.getMaxBidPanna();
                        if (amount < activity6.minBid || amount > maxAllowed) {
                            Toast.makeText(activity6, "Bet amount must be between ₹" + activity6.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        betObj.addProperty("number", entry.getKey());
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }

                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity6, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The same radio value fills both bet_type and play_type.
                    String betType = activity6.openRadio.isChecked() ? "Open" : "Close";
                    String gameName;
                    int    gameIdValue;

                    // Any pannaType other than "double" or "triple" falls back to Single Panna
                    // with id 3.
                    switch (activity6.pannaType) {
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

                    activity6.pannaEnabled = true;
                    activity6.submitButton.setEnabled(false);
                    activity6.submitButton.setText(activity6.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity6.sm, body, "member_id");
                    body.addProperty("market_id",               activity6.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity6.marketName);
                    body.addProperty("game_name",               gameName);
                    body.addProperty("mumbai_game_id",          gameIdValue);
                    body.addProperty("auth_token",              activity6.sm.getAuthToken());
                    body.addProperty("bet_type",                betType);
                    body.addProperty("play_type",               betType);
                    body.add("mumbai_betting",                  bettingArray);

                    // Panna bets go to placePannaBet. Single Digit and Jodi use placeBulkBet.
                    activity6.enqueueTrackedCall(ApiClient.getService().placeMumbaiPannaBet(body), new ScreenCallback(8, activity6));
                }
                break;
            }
            case 7: {
                MumbaiSingleDigitActivity activity7 = (MumbaiSingleDigitActivity) target;
                if (!activity7.singleEnabled) {

                    long totalAmount  = 0;
                    JsonArray bettingArray = new JsonArray();

                    // Numbers are sent without padding here, so 7 is sent as "7", unlike Jodi's
                    // "07".
                    for (int number = 0; number < 10; number++) {
                        String amountStr = FormUtils.getTrimmedText(activity7.digitInputs[number]);
                        if (amountStr.isEmpty() || amountStr.equals("0")) continue;
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity7, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int maxAllowed = activity7.maxBidAnk > 0 ? activity7.maxBidAnk : activity7.sm.getMaxBidAnk();
                        if (amount < activity7.minBid || amount > maxAllowed) {
                            Toast.makeText(activity7, "Bet amount must be between ₹" + activity7.minBid + " and ₹" + maxAllowed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        totalAmount += amount;
                        JsonObject betObj = new JsonObject();
                        betObj.addProperty("number", String.valueOf(number));
                        betObj.addProperty("amount", amount);
                        bettingArray.add(betObj);
                    }

                    if (bettingArray.size() == 0) {
                        Toast.makeText(activity7, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The radio chooses between Open and Close.
                    String betType = activity7.openRadio.isChecked() ? "Open" : "Close";
                    activity7.singleEnabled = true;
                    activity7.submitButton.setEnabled(false);
                    activity7.submitButton.setText(activity7.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity7.sm, body, "member_id");
                    body.addProperty("market_id",               activity7.marketId);
                    body.addProperty("totalLotteriesAmount",    totalAmount);
                    body.addProperty("market_name",             activity7.marketName);
                    body.addProperty("game_name",               "Single Digit");
                    body.addProperty("mumbai_game_id",          1);
                    body.addProperty("auth_token",              activity7.sm.getAuthToken());
                    body.addProperty("bet_type",                betType);
                    body.addProperty("play_type",               betType);
                    body.add("mumbai_betting",                  bettingArray);

                    activity7.enqueueTrackedCall(ApiClient.getService().placeMumbaiBet(body), new ScreenCallback(9, activity7));
                }
                break;
            }
            case 8: {
                DelhiGameSelectActivity activity8 = (DelhiGameSelectActivity) target;
                activity8.finish();
                break;
            }
            case 9: {
                GameRatesActivity activity9 = (GameRatesActivity) target;
                activity9.startActivity(new Intent(activity9, HomeActivity.class));
                activity9.finish();
                break;
            }
            case 10: {
                BankDetailsActivity activity10 = (BankDetailsActivity) target;
                if (!activity10.isSubmitting) {
                    // Once an account is saved, the click does nothing, so saved details cannot be
                    // resubmitted from this screen.
                    if (activity10.hasSavedAccount) break;


                    // A null Editable is treated as empty text.
                    String holderName        = activity10.accountHolderInput.getText() != null ? FormUtils.getRawText(activity10.accountHolderInput) : "";

                    String accountNo         = activity10.accountNumberInput.getText() != null ? FormUtils.getRawText(activity10.accountNumberInput) : "";
                    String ifscCode          = activity10.ifscInput.getText() != null ? FormUtils.getRawText(activity10.ifscInput) : "";
                    String bankName          = activity10.bankNameInput.getText() != null ? FormUtils.getRawText(activity10.bankNameInput) : "";
                    String branchName        = activity10.branchNameInput.getText() != null ? FormUtils.getRawText(activity10.branchNameInput) : "";
                    // Branch name is optional. It is not among the required fields and is sent
                    // even when empty.
                    if (holderName.isEmpty() || accountNo.isEmpty() || ifscCode.isEmpty() || bankName.isEmpty()) {
                        Toast.makeText(activity10, "Fill all required fields", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Digits only, 9 to 18 of them. "123456789" passes and "12345678" fails.
                    if (!accountNo.matches("^[0-9]{9,18}$")) {
                        Toast.makeText(activity10, "Invalid account number (9-18 digits only)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The pattern is 4 letters, a literal 0, then 6 letters or digits, 11
                    // characters in all. Only the check upper-cases the value; the code is sent as
                    // typed, so lowercase input passes and is sent in lowercase.
                    if (!ifscCode.toUpperCase().matches("^[A-Z]{4}0[A-Z0-9]{6}$")) {
                        Toast.makeText(activity10, "Invalid IFSC code (eg: SBIN0001234)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Letters and spaces only, 1 to 60 characters. Because the name is checked
                    // last, account and IFSC errors are shown first.
                    if (!holderName.matches("^[a-zA-Z ]{1,60}$")) {
                        Toast.makeText(activity10, "Invalid name — only letters allowed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity10.isSubmitting = true;
                    activity10.submitButton.setEnabled(false);
                    activity10.submitButton.setText(activity10.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity10.session, body, "member_id");
                    body.addProperty("auth_token",      activity10.session.getAuthToken());
                    body.addProperty("ac_holder_name",  holderName);
                    body.addProperty("account_no",      accountNo);
                    body.addProperty("ifsc_code",       ifscCode);
                    body.addProperty("bank_name",       bankName);
                    body.addProperty("branch_name",     branchName);

                    activity10.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(14, activity10));
                }
                break;
            }
            case 11: {
                ChangePasswordActivity activity11 = (ChangePasswordActivity) target;
                if (!activity11.isSubmitting) {
                    String currentPassword = activity11.currentPasswordInput.getText() != null ? FormUtils.getRawText(activity11.currentPasswordInput) : "";
                    String newPassword     = activity11.newPasswordInput.getText() != null ? FormUtils.getRawText(activity11.newPasswordInput) : "";
                    String confirmPassword = activity11.confirmPasswordInput.getText() != null ? FormUtils.getRawText(activity11.confirmPasswordInput) : "";
                    if (currentPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                        Toast.makeText(activity11, "Fill all fields", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Matching is checked before length, so "abc" against "abd" reports a
                    // mismatch, not the length rule.
                    if (!newPassword.equals(confirmPassword)) {
                        Toast.makeText(activity11, "Passwords do not match", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // There is a minimum of 6 characters and no upper limit.
                    if (newPassword.length() < 6) {
                        Toast.makeText(activity11, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity11.isSubmitting = true;
                    activity11.submitButton.setEnabled(false);
                    activity11.submitButton.setText(activity11.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity11.session, body, "member_id");
                    body.addProperty("auth_token",      activity11.session.getAuthToken());
                    body.addProperty("old_password",    currentPassword);
                    body.addProperty("member_password", newPassword);

                    // This uses the same saveDetails call as the bank and UPI screens. The fields
                    // sent and the callback code are what set it apart.
                    activity11.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(15, activity11));
                }
                break;
            }
            case 12: {
                UpiDetailsActivity activity12 = (UpiDetailsActivity) target;
                if (!activity12.isSubmitting) {
                    // Once UPI details are saved, the click does nothing.
                    if (activity12.hasSavedUpi) break;
                    String paytmId = activity12.upiIdInput.getText() != null ? FormUtils.getRawText(activity12.upiIdInput) : "";
                    String googlePay = activity12.upiNameInput.getText() != null ? FormUtils.getRawText(activity12.upiNameInput) : "";
                    String phonePay = activity12.upiPhoneInput.getText() != null ? FormUtils.getRawText(activity12.upiPhoneInput) : "";
                    // At least one of the three is needed. Empty ones are skipped during
                    // validation but still sent as "".
                    if (paytmId.isEmpty() && googlePay.isEmpty() && phonePay.isEmpty()) {
                        Toast.makeText(activity12, "Enter at least one UPI / mobile number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The labels only name the field in error toasts.
                    String[][] items = {{"Paytm", paytmId}, {"Google Pay", googlePay}, {"PhonePe", phonePay}};
                    for (String[] item : items) {
                        String label = item[0];
                        String value = item[1];
                        if (value.isEmpty()) continue;

                        // The length check runs first, so an over-long value is reported as too
                        // long even if its characters are also invalid.
                        if (value.length() > 50) {
                            Toast.makeText(activity12, label + ": Too long (max 50 chars)", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Spaces, <, > and ' are rejected before the format checks.
                        if (value.contains(" ") || value.contains("<") || value.contains(">") || value.contains("'")) {
                            Toast.makeText(activity12, label + ": Invalid characters", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A mobile number is 10 digits starting with 6–9, such as "9876543210". A
                        // UPI ID is letters, digits, dot, underscore or hyphen, then @, then
                        // letters or digits only, such as "name.1@bank". Matching either one is
                        // enough.
                        boolean isMobile = value.matches("^[6-9][0-9]{9}$");
                        boolean isUpi = value.matches("^[a-zA-Z0-9._\\-]+@[a-zA-Z0-9]+$");
                        if (!isMobile && !isUpi) {
                            Toast.makeText(activity12, label + ": Enter 10-digit mobile or valid UPI ID (eg: number@paytm)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    activity12.isSubmitting = true;
                    activity12.submitButton.setEnabled(false);
                    activity12.submitButton.setText(activity12.getString(2131820774));

                    JsonObject body = new JsonObject();
                    FormUtils.addMemberId(activity12.session, body, "member_id");
                    body.addProperty("auth_token",      activity12.session.getAuthToken());
                    body.addProperty("paytm_no",        paytmId);
                    body.addProperty("google_pay_no",   googlePay);
                    body.addProperty("phone_pay_no",    phonePay);

                    activity12.enqueueTrackedCall(ApiClient.getService().updateProfile(body), new ScreenCallback(16, activity12));
                }
                break;
            }
            case 13: {
                AddFundActivity activity13 = (AddFundActivity) target;
                // A null Editable counts as empty and gets the same prompt.
                String amountStr = activity13.amountInput.getText() != null ? FormUtils.getTrimmedText(activity13.amountInput) : "";

                if (amountStr.isEmpty()) {
                    Toast.makeText(activity13, "Amount दर्ज करें", Toast.LENGTH_SHORT).show();
                    break;
                }
                long amount;
                try {
                    amount = Long.parseLong(amountStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(activity13, "Invalid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are inclusive. The trimmed string is passed on, not the parsed
                // number, so "0100" passes as 100 but reaches the next screen as "0100".
                if (amount < activity13.minAmount || amount > activity13.maxAmount) {
                    Toast.makeText(activity13, "Amount ₹" + activity13.minAmount + " – ₹" + activity13.maxAmount + " के बीच होना चाहिए", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent toQr = new Intent(activity13, AddFundQrActivity.class);
                // The amount travels as a String extra under the key "amount".
                toQr.putExtra("amount", amountStr);
                activity13.startActivity(toQr);
                break;
            }
            case 14: {
                AddFundUtrActivity activity14 = (AddFundUtrActivity) target;
                // Missing views or text count as empty.
                String utr    = (activity14.utrInput    != null && activity14.utrInput.getText() != null)    ? FormUtils.getRawText(activity14.utrInput)    : "";
                String amount = (activity14.amountInput != null && activity14.amountInput.getText() != null) ? FormUtils.getRawText(activity14.amountInput) : "";
                // UTR is checked before amount.
                if (utr.isEmpty()) {
                    Toast.makeText(activity14, "Enter UTR number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The amount is not parsed or range-checked here. It is sent exactly as entered.
                if (amount.isEmpty()) {
                    Toast.makeText(activity14, "Enter amount", Toast.LENGTH_SHORT).show();
                    break;
                }
                // This screen has no busy flag. Only the disabled button blocks a repeat
                // submission, and only when the button exists.
                if (activity14.submitButton != null) {
                    activity14.submitButton.setEnabled(false);
                }
                JsonObject body = new JsonObject();
                FormUtils.addMemberId(activity14.session, body, "member_id");
                body.addProperty("auth_token", activity14.session.getAuthToken());
                body.addProperty("amount",     amount);
                body.addProperty("utr",        utr);
                activity14.enqueueTrackedCall(
                        ApiClient.getService().addMoneyUtr(body),
                        new ScreenCallback(18, activity14));
                break;
            }
        }
    }
}
