/*
 * Binds each referred user to an item_referral row showing name, ID and joining date, with
 * placeholders for missing fields.
 */
package app.ui.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.ReferralResponse;

import java.util.List;

/**
 * List of referred users. The list must be non-null, since getItemCount() reads its size.
 */
public final class ReferralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ReferralResponse.ReferralUser> users;

    public ReferralAdapter(List<ReferralResponse.ReferralUser> users) {
        this.users = users;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferralUserViewHolder h = (ReferralUserViewHolder) holder;
        ReferralResponse.ReferralUser user = this.users.get(position);
        // Missing fields fall back: no name shows "---", and no ID or date shows blank; an ID of
        // "R7" shows "ID: R7".
        h.nameView.setText(user.memberName != null ? user.memberName : "---");
        h.idView.setText(user.memberId != null ? "ID: " + user.memberId : "");
        h.dateView.setText(user.joiningDate != null ? user.joiningDate : "");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself; the
        // three text views are looked up once here so binding only sets text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral, parent, false);
        ReferralUserViewHolder holder = new ReferralUserViewHolder(view);
        holder.nameView = view.findViewById(R.id.tvRefName);
        holder.idView = view.findViewById(R.id.tvRefId);
        holder.dateView = view.findViewById(R.id.tvRefDate);
        return holder;
    }
}
