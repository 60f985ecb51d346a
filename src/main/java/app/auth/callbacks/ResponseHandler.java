/*
 * Handles two unrelated network replies, chosen by mode, and its three Object fields are cast
 * differently in each. In mode 0 the owner is a RegisterActivity and the reply is a device check.
 * target is a Handler, extra a Runnable posted on it, and state a one-element boolean array shared
 * with that Runnable. Whichever of reply, failure or Runnable comes first does the work. Any other
 * mode treats the owner as an AddFundActivity and the reply as deposit settings. There target is a
 * range TextView, extra an ImageView and state a TextView for extra text.
 */
package app.auth.callbacks;

import android.app.AlertDialog;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltevia.app.GameApp;
import app.callback.BaseBettingActivity;
import com.jaltevia.app.model.AddFundConfigResponse;
import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.wallet.AddFundActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseHandler implements Callback {
    public final int mode;
    public final BaseBettingActivity owner;
    public final Object target;
    public final Object extra;
    public final Object state;

    public ResponseHandler(BaseBettingActivity owner, Object target, Object extra, Object state, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
        this.state = state;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        switch(this.mode) {
        case 0:
            ((Handler)this.target).removeCallbacks((Runnable)this.extra);
            // Shared flag: only the first of response, failure or timeout is handled
            boolean[] handled = (boolean[])this.state;
            if (!handled[0]) {
                handled[0] = true;
                // A network failure in the device check does not block registration: the form is
                // set up just as for an unblocked device.
                GameApp.noConnectionSuppressed = false;
                RegisterActivity activity = (RegisterActivity)this.owner;
                activity.setupViews();
            }
        default:
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch(this.mode) {
        case 0:
            ((Handler)this.target).removeCallbacks((Runnable)this.extra);
            boolean[] handled = (boolean[])this.state;
            if (!handled[0]) {
                handled[0] = true;
                GameApp.noConnectionSuppressed = false;
                // Only an explicit "blocked" status stops the user. The dialog cannot be
                // cancelled, so it can only be left through its OK button. Every other reply,
                // including HTTP errors, falls through to setupViews.
                if (response.isSuccessful() && response.body() != null && "blocked".equals(((DeviceCheckResponse)response.body()).status)) {
                    (new AlertDialog.Builder((RegisterActivity)this.owner)).setTitle("Device Blocked").setMessage(((DeviceCheckResponse)response.body()).message != null ? ((DeviceCheckResponse)response.body()).message : "This device is blocked. Contact Admin.").setCancelable(false).setPositiveButton("OK", new DialogClickListener(1, this)).show();
                } else {
                    RegisterActivity activity = (RegisterActivity)this.owner;
                    activity.setupViews();
                }
            }
            break;
        default:
            // Deposit-settings path. An unsuccessful reply or empty body changes nothing, so the
            // activity keeps the limits and views it already had.
            if (response.isSuccessful() && response.body() != null) {
                AddFundConfigResponse config = (AddFundConfigResponse)response.body();
                // A limit is replaced only when positive. A reply with minDeposit 0 and maxDeposit
                // 50000 keeps the old minimum and sets the maximum to 50000. The range label below
                // then shows both current values.
                if (config.minDeposit > 0) {
                    ((AddFundActivity)this.owner).minAmount = config.minDeposit;
                }

                if (config.maxDeposit > 0) {
                    ((AddFundActivity)this.owner).maxAmount = config.maxDeposit;
                }

                ((TextView)this.target).setText("\u0928\u094d\u092f\u0942\u0928\u0924\u092e \u20b9" + ((AddFundActivity)this.owner).minAmount + " \u2013 \u0905\u0927\u093f\u0915\u0924\u092e \u20b9" + ((AddFundActivity)this.owner).maxAmount);
                // The image view is shown only when a non-empty URL arrives and an ImageView was
                // supplied, so it stays hidden otherwise.
                if (config.amnImageUrl != null && !config.amnImageUrl.isEmpty() && this.extra != null) {
                    ((ImageView)this.extra).setVisibility(View.VISIBLE);
                    // The extension test lowercases the URL, so ".SVG" also matches. SVG images
                    // are loaded as PictureDrawable into a view switched to a software layer.
                    // Other URLs use Glide's default load.
                    if (config.amnImageUrl.toLowerCase().endsWith(".svg")) {
                        ((ImageView)this.extra).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        Glide.with((AddFundActivity)this.owner).as(PictureDrawable.class).load(config.amnImageUrl).into((ImageView)this.extra);
                    } else {
                        Glide.with((AddFundActivity)this.owner).load(config.amnImageUrl).into((ImageView)this.extra);
                    }
                }

                // The text is parsed as HTML in compact mode and shown only when present and a
                // target TextView was supplied.
                if (config.amnText != null && !config.amnText.isEmpty() && this.state != null) {
                    ((TextView)this.state).setText(Html.fromHtml(config.amnText, Html.FROM_HTML_MODE_COMPACT));
                    ((TextView)this.state).setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
