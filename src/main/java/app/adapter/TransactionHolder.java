/*
 * Caches the six TextViews of a wallet-transaction row; WalletTransactionAdapter assigns them
 * after inflating and fills them on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionHolder extends RecyclerView.ViewHolder {
    public TextView arrowText;
    public TextView typeText;
    public TextView txnIdText;
    public TextView amountText;
    public TextView dateText;
    public TextView statusText;

    public TransactionHolder(View view) { super(view); }
}
