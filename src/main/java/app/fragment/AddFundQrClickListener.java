/*
 * Routes taps on the add-fund QR screen to one of two follow-up screens, and each screen gets the
 * activity's amount as the "amount" extra. Index 0 opens AddFundScreenshotActivity and any other
 * index opens AddFundUtrActivity.
 */
package app.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.wallet.AddFundQrActivity;
import com.jaltevia.app.ui.wallet.AddFundScreenshotActivity;
import com.jaltevia.app.ui.wallet.AddFundUtrActivity;

public final class AddFundQrClickListener implements View.OnClickListener {
    public final int index;
    public final AddFundQrActivity activity;

    public AddFundQrClickListener(AddFundQrActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Intent intent = new Intent(activity, AddFundScreenshotActivity.class);
                // The amount is read from the activity when the tap happens, not when the listener
                // is built, so the value at tap time is what gets forwarded.
                intent.putExtra("amount", activity.amount);
                activity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(activity, AddFundUtrActivity.class);
                intent2.putExtra("amount", activity.amount);
                activity.startActivity(intent2);
                return;
        }
    }
}
