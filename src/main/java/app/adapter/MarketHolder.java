/*
 * Caches the views of one market row for MarketAdapter, which assigns them after inflating. Fields
 * stay null when the mode leaves them out, for example codeText in split layouts.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.recyclerview.widget.RecyclerView;

public final class MarketHolder extends RecyclerView.ViewHolder {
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
