package adapter;

import com.jaltevia.app.model.DelhiResultResponse;

import java.util.List;

/**
 * A Delhi market's chart (ResultChartAdapter): each result row shows the opening date and the
 * delhi number.
 */
public final class DelhiResultAdapter extends ResultChartAdapter<DelhiResultResponse.ResultItem> {

    public DelhiResultAdapter(String marketName, List<DelhiResultResponse.ResultItem> results) {
        super(marketName, results);
    }

    /**
     * Result rows are never bold; only the header row, bound by ResultChartAdapter, passes true.
     */
    @Override
    public void bindResult(ResultRowHolder h, DelhiResultResponse.ResultItem item) {
        // A null mumbai or delhi number shows as an empty cell, not as text.
        h.bind(item.openingDate, item.delhiNumber, false);
    }
}
