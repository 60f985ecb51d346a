package app.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.model.WinningHistoryResponse;

import g0.H_2;
import g0.i0_2;

import java.util.ArrayList;
import java.util.List;

public final class WinningHistoryAdapter extends H_2 {
    public final List items;

    public WinningHistoryAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public void d(i0_2 holder, int position) {
        WinHistoryHolder h = (WinHistoryHolder) holder;
        WinningHistoryResponse.WinItem w = (WinningHistoryResponse.WinItem) items.get(position);

        // The bet number and game type are appended with their separators only when present,
        // giving "G - 45" or just "G", and "M | T" or just "M".
        h.gameText.setText(w.gameName + (w.betNumber != null ? " - " + w.betNumber : ""));
        h.marketText.setText(w.marketName + (w.gameType != null ? " | " + w.gameType : ""));
        // The amount is shown as received after the rupee sign, with no formatting.
        h.amountText.setText("₹" + w.transactionAmount);
        h.dateText.setText(w.bettingDate != null ? w.bettingDate : "");
    }

    @Override
    public i0_2 e(RecyclerView parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131492977, parent, false);
        WinHistoryHolder h = new WinHistoryHolder(v);
        h.gameText = v.findViewById(2131297026);
        h.marketText = v.findViewById(2131297016);
        h.amountText = v.findViewById(2131296991);
        h.dateText = v.findViewById(2131297003);
        return h;
    }
}
