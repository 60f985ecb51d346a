package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiResultResponse;

import java.util.List;

/**
 * A Delhi market's chart: a header row ("Date" and the market name) and then one row per declared
 * result, in the order the server sent them. An empty list shows no rows at all, header included.
 */
public final class DelhiResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String marketName;
    public final List<DelhiResultResponse.ResultItem> results;

    public DelhiResultAdapter(String marketName, List<DelhiResultResponse.ResultItem> results) {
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
        DelhiResultResponse.ResultItem item = results.get(position - 1);
        h.bind(item.openingDate, item.delhiNumber, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_chart, parent, false));
    }
}
