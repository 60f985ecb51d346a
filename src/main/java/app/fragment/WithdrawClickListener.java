/*
 * Handles the withdraw screen's buttons. Index 0 validates the typed amount and submits a
 * withdrawal request, index 1 opens UPI details, and any other index opens bank details. The
 * limits it checks, minAmount and maxAmount, are strings filled in by the config step of
 * WithdrawResponseCallback. The submit reply goes to WithdrawResponseCallback with index 1, which
 * clears the processing lock set here.
 */
package app.fragment;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;
import com.jaltevia.app.ui.wallet.WithdrawActivity;
import com.google.gson.JsonObject;

import network.ApiClient;
import retrofit2.Call;

public final class WithdrawClickListener implements View.OnClickListener {
    public final int index;
    public final WithdrawActivity activity;

    public WithdrawClickListener(WithdrawActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // While a request is in flight, isProcessing is true and taps are ignored, which
                // prevents duplicate withdrawal requests.
                if (!activity.isProcessing) {
                    String amountStr = activity.amountInput.getText() != null ? FormUtils.getText(activity.amountInput) : "";
                    if (amountStr.isEmpty()) {
                        Toast.makeText(activity, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Both limits are inclusive. With min 200 and max 10000, entering 150
                            // or 10001 shows the range toast, while 200 and 10000 pass. Non-digit
                            // input such as 12.5, or a limit string that is not a whole number,
                            // lands in the NumberFormatException catch.
                            long enteredAmount = Long.parseLong(amountStr);
                            long min = Long.parseLong(activity.minAmount);
                            long max = Long.parseLong(activity.maxAmount);
                            
                            if (enteredAmount < min || enteredAmount > max) {
                                Toast.makeText(activity, "Amount must be ₹" + min + " - ₹" + max, Toast.LENGTH_SHORT).show();
                            } else {
                                activity.isProcessing = true;
                                activity.withdrawButton.setEnabled(false);
                                activity.withdrawButton.setText(activity.getString(R.string.please_wait));
                                
                                JsonObject request = new JsonObject();
                                request.addProperty("member_id", activity.session.getMemberId());
                                // The amount is sent as the entered text, not as the parsed long.
                                request.addProperty("amount", amountStr);
                                request.addProperty("auth_token", activity.session.getAuthToken());
                                
                                Call call = ApiClient.getService().requestWithdrawal(request);
                                activity.enqueueTrackedCall(call, new WithdrawResponseCallback(activity, 1));
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(activity, "Invalid amount", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 1: {
                activity.startActivity(new Intent(activity, UpiDetailsActivity.class));
                break;
            }
            default: {
                activity.startActivity(new Intent(activity, BankDetailsActivity.class));
                break;
            }
        }
    }
}
