package app.adapter;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Fields are assigned by WinnersAdapter after inflation.
 */
public final class WinnerHolder extends i0_2 {
    public TextView memberName;
    public TextView mobileText;
    public TextView marketText;
    public TextView amountText;

    public WinnerHolder(View view) { super(view); }
}
