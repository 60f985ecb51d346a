package adapter;

import com.jaltevia.app.model.MumbaiResultResponse;

import java.util.List;

/**
 * A Mumbai market's chart (ResultChartAdapter): each result row shows the opening date and the
 * mumbai number.
 */
public final class MumbaiResultAdapter extends ResultChartAdapter<MumbaiResultResponse.ResultItem> {

    public MumbaiResultAdapter(String marketName, List<MumbaiResultResponse.ResultItem> results) {
        super(marketName, results);
    }

    /**
     * Result rows are never bold; only the header row, bound by ResultChartAdapter, passes true.
     */
    @Override
    public void bindResult(ResultRowHolder h, MumbaiResultResponse.ResultItem item) {
        // A null number shows as an empty cell, not as text.
        h.bind(item.openingDate, item.mumbaiNumber, false);
    }
}
