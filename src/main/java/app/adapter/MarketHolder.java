package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import g0.i0_2;

/**
 * Optional views stay null when the inflated layout lacks them or the mode skips their lookup;
 * MarketAdapter null-checks those.
 */
public final class MarketHolder extends i0_2 {
    public TextView nameText;
    public TextView codeText;
    public TextView hiddenText;
    public TextView statusText;
    public TextView subCodeText;
    public TextView primaryText;
    public TextView secondaryText;
    public MaterialButton actionButton;

    public MarketHolder(View view) { super(view); }
}
