package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.MumbaiResultResponse;

import java.util.List;

/**
 * A Mumbai market's chart: a header row ("Date" and the market name) and then one row per declared
 * result, in the order the server sent them. An empty list shows no rows at all, header included.
 */
public final class MumbaiResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String marketName;
    public final List<MumbaiResultResponse.ResultItem> results;

    public MumbaiResultAdapter(String marketName, List<MumbaiResultResponse.ResultItem> results) {
        this.marketName = marketName;
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.isEmpty() ? 0 : results.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultRowHolder h = (ResultRowHolder) holder;
        if (position == 0) {
            h.bind("Date", marketName != null ? marketName.toUpperCase() : "", true);
            return;
        }
        MumbaiResultResponse.ResultItem item = results.get(position - 1);
        h.bind(item.openingDate, item.mumbaiNumber, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_chart, parent, false));
    }
}
