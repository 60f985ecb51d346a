package app.ui.more;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Referral row holder; ReferralAdapter assigns its three views.
 */
public final class ReferralUserViewHolder extends i0_2 {
    public TextView dateView;
    public TextView idView;
    public TextView nameView;

    public ReferralUserViewHolder(View itemView) {
        super(itemView);
    }
}
