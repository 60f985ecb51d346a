package app.adapter;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Fields are assigned by WinningHistoryAdapter after inflation.
 */
public final class WinHistoryHolder extends i0_2 {
    public TextView gameText;
    public TextView marketText;
    public TextView amountText;
    public TextView dateText;

    public WinHistoryHolder(View view) { super(view); }
}
