/*
 * Binds wallet transactions into item_wallet_transaction rows cached in a TransactionHolder. Each
 * bind takes the direction from the type: "Add Amount", in any case, gives an up arrow and a "T.
 * ID: " label, and anything else gives a down arrow and "Txn ID: ". The update date is reformatted
 * when it fits one of two patterns and is otherwise shown raw. The status text maps through a
 * numeric code to one of three backgrounds, and accepted states show as "Verified". A null or
 * blank status hides the status view.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.WalletResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WalletTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List transactions;

    public WalletTransactionAdapter(List transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionHolder h = (TransactionHolder) holder;
        WalletResponse.Transaction tx = (WalletResponse.Transaction) transactions.get(position);

        String type = tx.type != null ? tx.type : "";
        h.typeText.setText(type);

        boolean isAdd = "Add Amount".equalsIgnoreCase(type);
        String arrow = isAdd ? "↗" : "↘";
        String idLabel = isAdd ? "T. ID: " : "Txn ID: ";

        h.arrowText.setText(arrow);
        h.txnIdText.setText(idLabel + (tx.transactionId != null ? tx.transactionId : ""));

        // A missing amount shows as "₹0".
        String amt = tx.transactionAmount != null ? tx.transactionAmount : "0";
        h.amountText.setText("₹" + amt);

        String dateStr = "";
        if (tx.transactionUpdateDate != null && !tx.transactionUpdateDate.isEmpty()) {
            // The date-and-time pattern is tried first because parse accepts a leading match, so
            // trying the date-only pattern first would also accept a full timestamp and lose the
            // time.
            String[] inFormats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
            for (String fmt : inFormats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.ENGLISH);
                    Date parsed = sdf.parse(tx.transactionUpdateDate);
                    if (parsed != null) {
                        // Input with a time becomes a 12-hour form with AM/PM; date-only input
                        // keeps only day, month and year. The English locale keeps month names in
                        // English on any device.
                        dateStr = fmt.contains("HH")
                                ? new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(parsed)
                                : new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
                        break;
                    }
                } catch (Exception e) {
                    // try the next format
                }
            }
            // A value that fits neither pattern is shown unchanged.
            if (dateStr.isEmpty()) {
                dateStr = tx.transactionUpdateDate;
            }
        }
        h.dateText.setText(dateStr);

        String status = tx.status;
        TextView statusView = h.statusText;
        if (status != null && !status.trim().isEmpty()) {
            statusView.setVisibility(View.VISIBLE);
            String statusTrimmed = status.trim();
            // Lower-casing with the English locale keeps the keys stable whatever the device
            // language.
            String statusKey = statusTrimmed.toLowerCase(Locale.ENGLISH);
            int id;
            // Codes 0 and 2 are accepted states, 1 and 8 success states, 3 to 7 failure states,
            // and -1 anything else.
            switch (statusKey) {
                case "success":
                    id = 1;
                    break;
                case "approved":
                    id = 8;
                    break;
                case "accept":
                    id = 2;
                    break;
                case "accepted":
                    id = 0;
                    break;
                case "rejected":
                    id = 6;
                    break;
                case "reject":
                    id = 4;
                    break;
                case "returned":
                    id = 7;
                    break;
                case "return":
                    id = 5;
                    break;
                case "failed":
                    id = 3;
                    break;
                default:
                    id = -1;
                    break;
            }
            switch (id) {
                case 0: // fall through
                case 2:
                    statusView.setText("Verified");
                    statusView.setBackgroundResource(R.drawable.bg_status_success);
                    break;
                case 1: // fall through
                case 8:
                    // An "approved" status on an Add Amount transaction reads "Approved *Not
                    // Verified". A withdrawal that is "approved", or a "success" of either type,
                    // shows the trimmed text as sent.
                    statusView.setText(isAdd && "approved".equalsIgnoreCase(statusTrimmed) ? "Approved *Not Verified" : statusTrimmed);
                    statusView.setBackgroundResource(R.drawable.bg_status_success);
                    break;
                case 3: // fall through
                case 4: // fall through
                case 5: // fall through
                case 6: // fall through
                case 7:
                    statusView.setText(statusTrimmed);
                    statusView.setBackgroundResource(R.drawable.bg_status_failed);
                    break;
                default:
                    // Unknown statuses, such as "pending", keep their text and get the pending
                    // background.
                    statusView.setText(statusTrimmed);
                    statusView.setBackgroundResource(R.drawable.bg_status_pending);
                    break;
            }
        } else {
            // A null or blank status hides the view, so a recycled row shows no stale status.
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_transaction, parent, false);
        TransactionHolder h = new TransactionHolder(v);
        h.arrowText = v.findViewById(R.id.tvInOutArrow);
        h.typeText = v.findViewById(R.id.tvTxnType);
        h.txnIdText = v.findViewById(R.id.tvTxnId);
        h.amountText = v.findViewById(R.id.tvAmount);
        h.dateText = v.findViewById(R.id.tvDate);
        h.statusText = v.findViewById(R.id.tvStatus);
        return h;
    }
}
