/*
 * Binds market rows in one of four layouts, chosen by two constructor flags: splitNames picks the
 * two-time layouts and showActions the ones with a play button and a closed label.
 * onCreateViewHolder inflates the layout and caches its views in a MarketHolder; fields that the
 * mode leaves unassigned stay null, so onBindViewHolder null-checks them. Each bind picks an icon
 * from the normalised market name and fills in the time and result, using star placeholders when
 * there is no result. It then attaches MarketClickListener objects that route taps through
 * clickListener. Only a status of exactly "Active" counts as open.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.jaltevia.app.R;

public final class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List markets;
    public final ItemClickCallback clickListener;
    public final boolean splitNames;
    public final boolean showActions;

    /**
     * Nine fallback icons, picked by position modulo their count, so position 10 gets index 1.
     */
    public static final int[] fallbackIcons = {
        R.drawable.ic_market_generic_0, R.drawable.ic_market_generic_1, R.drawable.ic_market_generic_2,
        R.drawable.ic_market_generic_3, R.drawable.ic_market_generic_4, R.drawable.ic_market_generic_5,
        R.drawable.ic_market_generic_6, R.drawable.ic_market_ghaziabad_city, R.drawable.ic_market_shri_ganesh
    };

    public MarketAdapter(List markets, ItemClickCallback clickListener, boolean splitNames, boolean showActions) {
        this.markets = markets;
        this.clickListener = clickListener;
        this.splitNames = splitNames;
        this.showActions = showActions;
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketHolder h = (MarketHolder) holder;
        MarketItem m = (MarketItem) markets.get(position);

        h.nameText.setText(m.name != null ? m.name.toUpperCase() : "");

        boolean isActive = "Active".equals(m.status);
        // Looked up on every bind; this view carries both the icon and the row tap handler.
        View iconBg = h.itemView.findViewById(R.id.marketIconBg);

        // Trims, lower-cases and joins spaces with underscores, so " Delhi  Bazar " becomes
        // "delhi_bazar". A null name gives a null key and keeps the fallback icon.
        String marketKey = m.name == null ? null : m.name.trim().toLowerCase().replaceAll("\\s+", "_");
        // Set first as the default; a known key below overrides it.
        int iconRes = fallbackIcons[position % fallbackIcons.length];

        if (marketKey != null) {
            switch (marketKey) {
                case "disawar": iconRes = R.drawable.ic_market_disawar; break;
                case "delhi_bazar": iconRes = R.drawable.ic_market_delhi_bazar; break;
                case "disawar_bazar": iconRes = R.drawable.ic_market_disawar_bazar; break;
                case "faridabad": iconRes = R.drawable.ic_market_faridabad; break;
                case "faridabad_vip": iconRes = R.drawable.ic_market_faridabad_vip; break;
                case "gali": iconRes = R.drawable.ic_market_gali; break;
                case "ghaziabad": iconRes = R.drawable.ic_market_ghaziabad; break;
                case "ghaziabad_city": iconRes = R.drawable.ic_market_ghaziabad_city; break;
                case "taj": iconRes = R.drawable.ic_market_taj; break;
                // Both spellings map to the same icon.
                case "sri_ganesh":
                case "shri_ganesh": iconRes = R.drawable.ic_market_shri_ganesh; break;
            }
        }
        iconBg.setBackgroundResource(iconRes);

        String time = m.time != null ? m.time : "";
        String code = m.result;

        if (splitNames) {
            // Splits at the first " - " only, so "10:00 AM - 11:00 PM" gives the two times. Text
            // without the separator all goes to the primary view, and the secondary view is left
            // empty.
            String[] parts = time.split(" - ", 2);
            h.primaryText.setText(parts.length > 0 ? parts[0].trim() : "");
            if (h.secondaryText != null) {
                h.secondaryText.setText(parts.length > 1 ? parts[1].trim() : "");
            }
            if (h.subCodeText != null) {
                // With no result, the split layouts show the three-part star placeholder.
                h.subCodeText.setText(code != null && !code.isEmpty() ? code : "*** - ** - ***");
                h.subCodeText.setVisibility(View.VISIBLE);
            }
        } else {
            h.primaryText.setText(time != null ? time : "");
            if (h.codeText != null) {
                // Single-time layouts use a shorter "**" placeholder.
                h.codeText.setText(code != null && !code.isEmpty() ? code : "**");
                h.codeText.setVisibility(View.VISIBLE);
            }
        }

        // tvStatus is always hidden.
        h.hiddenText.setVisibility(View.GONE);

        // The play button shows only in action layouts for active markets, and its tap uses type
        // 0. Each branch sets visibility explicitly because rows are recycled.
        if (showActions && h.actionButton != null) {
            if (isActive) {
                h.actionButton.setVisibility(View.VISIBLE);
                h.actionButton.setOnClickListener(new MarketClickListener(this, m, 0));
            } else {
                h.actionButton.setVisibility(View.GONE);
            }
        } else if (h.actionButton != null) {
            h.actionButton.setVisibility(View.GONE);
        }

        // The closed label shows only in action layouts for markets that are not active, as the
        // upper-cased statusLabel or "CLOSED NOW" when that is empty.
        if (!showActions || h.statusText == null) {
            if (h.statusText != null) h.statusText.setVisibility(View.GONE);
        } else if (!isActive) {
            h.statusText.setVisibility(View.VISIBLE);
            String statusVal = m.statusLabel;
            h.statusText.setText(statusVal != null && !statusVal.isEmpty() ? statusVal.toUpperCase() : "CLOSED NOW");
        } else {
            h.statusText.setVisibility(View.GONE);
        }

        // An icon tap uses type 1, which also passes the status. It replaces the listener from the
        // row's previous bind.
        iconBg.setOnClickListener(new MarketClickListener(this, m, 1));
        iconBg.setClickable(true);
        iconBg.setFocusable(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout map: split with actions gives mumbai_play, split alone gives mumbai, actions
        // alone gives delhi_play, and neither gives delhi.
        int layoutRes;
        if (splitNames) {
            layoutRes = showActions ? R.layout.item_market_mumbai_play : R.layout.item_market_mumbai;
        } else {
            layoutRes = showActions ? R.layout.item_market_delhi_play : R.layout.item_market_delhi;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        MarketHolder h = new MarketHolder(v);
        h.nameText = v.findViewById(R.id.tvMarketName);
        h.primaryText = v.findViewById(R.id.tvTimePrimary);
        h.hiddenText = v.findViewById(R.id.tvStatus);
        h.subCodeText = v.findViewById(R.id.tvResultNumber);
        h.statusText = v.findViewById(R.id.tvClosedStatus);
        h.actionButton = v.findViewById(R.id.btnPlay);

        if (splitNames) {
            h.secondaryText = v.findViewById(R.id.tvCloseTime);
            v.findViewById(R.id.tvMumbaiExtra);
        } else {
            // codeText is assigned only in non-split layouts, so it stays null in split mode.
            h.codeText = v.findViewById(R.id.tvNumber);
        }
        return h;
    }
}
