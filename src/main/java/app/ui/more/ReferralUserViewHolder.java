/*
 * Holds the name, ID and date views of one referral row; ReferralAdapter fills these fields after
 * construction.
 */
package app.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReferralUserViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView idView;
    public TextView nameView;

    public ReferralUserViewHolder(View itemView) {
        super(itemView);
    }
}
