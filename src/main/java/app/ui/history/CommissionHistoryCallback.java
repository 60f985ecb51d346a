/*
 * Fills the commission-history screen from a server reply. It always shows a total next to a rupee
 * sign, falling back to "0" when none arrives. When the reply has commission entries, it turns
 * each one into a wallet transaction, sorts them newest first and shows them in the list.
 * Otherwise it shows the empty view. A network failure only shows a toast.
 */
package app.ui.history;

import app.adapter.WalletTransactionAdapter;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.CommissionHistoryResponse;
import com.jaltevia.app.model.WalletResponse;
import com.jaltevia.app.ui.history.CommissionHistoryActivity;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommissionHistoryCallback implements Callback {
    public final CommissionHistoryActivity activity;

    public CommissionHistoryCallback(CommissionHistoryActivity commissionHistoryActivity) {
        this.activity = commissionHistoryActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Null whenever the call failed or had no body, so the total shows as "0" in those cases
        // too.
        String totalCommission = response.isSuccessful() && response.body() != null ? ((CommissionHistoryResponse) response.body()).totalCommission : null;
        this.activity.getClass();
        if (totalCommission == null || totalCommission.trim().isEmpty()) {
            totalCommission = "0";
        } else {
            try {
                // The US locale keeps a dot as the decimal separator whatever the device locale
                // is, so " 1234.5 " becomes "1234.50". Text that isn't a number is kept as it was,
                // only trimmed.
                totalCommission = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(Double.parseDouble(totalCommission.trim()))});
            } catch (NumberFormatException e) {
                totalCommission = totalCommission.trim();
            }
        }
        this.activity.totalCommissionView.setText("₹" + totalCommission);
        // The total is already set at this point, so an empty reply still shows it. The empty view
        // is made visible, but any adapter already on the list is left in place.
        if (!response.isSuccessful() || response.body() == null || ((CommissionHistoryResponse) response.body()).commission == null || ((CommissionHistoryResponse) response.body()).commission.isEmpty()) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.emptyView.setVisibility(View.GONE);
        ArrayList arrayList = new ArrayList();
        // Each commission entry is mapped into a WalletResponse.Transaction so that
        // WalletTransactionAdapter can show it. The status is set blank because commission entries
        // carry none.
        for (CommissionHistoryResponse.CommissionItem commissionItem : ((CommissionHistoryResponse) response.body()).commission) {
            WalletResponse.Transaction transaction = new WalletResponse.Transaction();
            transaction.type = commissionItem.transactionType;
            transaction.status = "";
            transaction.transactionAmount = commissionItem.transactionAmount;
            transaction.transactionUpdateDate = commissionItem.transactionUpdateDate;
            arrayList.add(transaction);
        }
        // Kind 0 sorts by transactionUpdateDate, newest first.
        arrayList.sort(new HistorySortComparator(this, 0));
        this.activity.recyclerView.setAdapter(new WalletTransactionAdapter(arrayList));
    }
}
