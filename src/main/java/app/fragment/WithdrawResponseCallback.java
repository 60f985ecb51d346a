/*
 * Receives two kinds of withdraw replies, chosen by index: index 0 handles the withdrawal
 * configuration, and any other index handles the result of a submitted withdrawal. The config step
 * stores the amount limits on the activity for WithdrawClickListener and shows the limits, the
 * timing and an optional footer image. It then hides the form and shows a closed notice when the
 * current time falls outside the window. The submit step always releases the processing lock
 * before reporting the outcome, and on a "success" status it returns to the home screen on its
 * wallet tab.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaltevia.app.R;
import com.jaltevia.app.model.BetResponse;
import com.jaltevia.app.model.WithdrawConfigResponse;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.wallet.WithdrawActivity;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WithdrawResponseCallback implements Callback {
    public final int index;
    public final WithdrawActivity activity;

    public WithdrawResponseCallback(WithdrawActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        switch (this.index) {
            // A failed config request leaves the screen and the limits unchanged.
            case 0:
                break;
            default:
                activity.isProcessing = false;
                activity.withdrawButton.setEnabled(true);
                activity.withdrawButton.setText("Withdraw");
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.index) {
            case 0:
                if (response.isSuccessful() && response.body() != null) {
                    WithdrawConfigResponse config = (WithdrawConfigResponse) response.body();
                    // Limits of zero or less from the server fall back to 200 and 10000. For
                    // example, minWithdrawl 0 and maxWithdrawl 5000 give the range ₹200 – ₹5000.
                    activity.minAmount = String.valueOf(config.minWithdrawl > 0 ? config.minWithdrawl : 200);
                    activity.maxAmount = String.valueOf(config.maxWithdrawl > 0 ? config.maxWithdrawl : 10000);
                    activity.balanceText.setText("Min: ₹" + activity.minAmount + "  |  Max: ₹" + activity.maxAmount);
                    // Missing window times default to 09:00 and 21:00.
                    String startTime = config.withdrawlStartTime != null ? config.withdrawlStartTime : "09:00";
                    String endTime = config.withdrawlEndTime != null ? config.withdrawlEndTime : "21:00";
                    activity.minLimitText.setText(WithdrawActivity.formatTime12Hour(activity, startTime) + "  –  " + WithdrawActivity.formatTime12Hour(activity, endTime));
                    if (config.wdnImageUrl != null && !config.wdnImageUrl.isEmpty() && activity.footerImage != null) {
                        activity.footerImage.setVisibility(View.VISIBLE);
                        // The extension check ignores case, so ".SVG" also matches. SVGs load as
                        // PictureDrawable, which needs a software layer to draw.
                        if (config.wdnImageUrl.toLowerCase().endsWith(".svg")) {
                            activity.footerImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            Glide.with(activity).as(PictureDrawable.class).load(config.wdnImageUrl).into(activity.footerImage);
                        } else {
                            Glide.with(activity).load(config.wdnImageUrl).into(activity.footerImage);
                        }
                    }
                    try {
                        Calendar now = Calendar.getInstance();
                        // Times are compared as minutes since midnight, with both ends inclusive.
                        // 09:00 is 540 and 21:00 is 1260, so 21:00 still counts as open and 21:01
                        // (1261) is closed. Both ends are treated as times on the same day, so a
                        // start later than the end matches no minute.
                        int currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
                        String[] startParts = startTime.split(":");
                        String[] endParts = endTime.split(":");
                        int startMinutes = Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]);
                        int endMinutes = Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]);
                        // Inside the window the method returns here and the form stays visible.
                        if (currentMinutes >= startMinutes && currentMinutes <= endMinutes) {
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                    activity.detailsLayout.setVisibility(View.GONE);
                    if (activity.maxLimitText != null) {
                        activity.maxLimitText.setVisibility(View.VISIBLE);
                        activity.maxLimitText.setText("⏰ Withdrawal is currently closed\n\nTiming: " + WithdrawActivity.formatTime12Hour(activity, startTime) + "  –  " + WithdrawActivity.formatTime12Hour(activity, endTime));
                    }
                    // The closed image is loaded only outside the window, with the same SVG
                    // handling as the footer image.
                    if (config.wdCloseImageUrl != null && !config.wdCloseImageUrl.isEmpty()) {
                        activity.headerImage.setVisibility(View.VISIBLE);
                        if (config.wdCloseImageUrl.toLowerCase().endsWith(".svg")) {
                            activity.headerImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            Glide.with(activity).as(PictureDrawable.class).load(config.wdCloseImageUrl).into(activity.headerImage);
                        } else {
                            Glide.with(activity).load(config.wdCloseImageUrl).into(activity.headerImage);
                        }
                    }
                }
                break;
            default:
                activity.isProcessing = false;
                activity.withdrawButton.setEnabled(true);
                activity.withdrawButton.setText("Withdraw");
                if (response.isSuccessful() && response.body() != null) {
                    BetResponse br = (BetResponse) response.body();
                    // A successful HTTP reply always shows a toast, using the server message or a
                    // default. Navigation also needs the status to equal "success", ignoring case.
                    Toast.makeText(activity, br.message != null ? br.message : "Request submitted!", Toast.LENGTH_SHORT).show();
                    
                    if ("success".equalsIgnoreCase(br.status)) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        // CLEAR_TOP combined with SINGLE_TOP reuses a HomeActivity already in the
                        // task and removes the screens above it. In that case open_tab reaches it
                        // through onNewIntent rather than a new instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("open_tab", "wallet");
                        activity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
