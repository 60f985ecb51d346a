package app.adapter;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Fields are assigned by WalletTransactionAdapter after inflation.
 */
public final class TransactionHolder extends i0_2 {
    public TextView arrowText;
    public TextView typeText;
    public TextView txnIdText;
    public TextView amountText;
    public TextView dateText;
    public TextView statusText;

    public TransactionHolder(View view) { super(view); }
}
