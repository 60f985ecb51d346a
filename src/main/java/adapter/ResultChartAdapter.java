package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;

import java.util.List;

/**
 * A market's chart: a header row ("Date" and the market name) and then one row per declared
 * result, in the order the server sent them. An empty list shows no rows at all, header included.
 * DelhiResultAdapter and MumbaiResultAdapter say which number of their result item a row shows.
 */
public abstract class ResultChartAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String marketName;
    public final List<T> results;

    public ResultChartAdapter(String marketName, List<T> results) {
        this.marketName = marketName;
        this.results = results;
    }

    /** Shows one declared result (its date and number) in a row that is not the header. */
    public abstract void bindResult(ResultRowHolder h, T item);

    @Override
    public int getItemCount() {
        // One extra row for the header, so 7 results give 8 rows. An empty list gives 0, so no
        // header shows on its own.
        return results.isEmpty() ? 0 : results.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always builds a ResultRowHolder, so this cast holds at every
        // position.
        ResultRowHolder h = (ResultRowHolder) holder;
        if (position == 0) {
            h.bind("Date", marketName != null ? marketName.toUpperCase() : "", true);
            return;
        }
        // Result rows sit one below their list index: position 1 shows results[0].
        bindResult(h, results.get(position - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_chart, parent, false));
    }
}
