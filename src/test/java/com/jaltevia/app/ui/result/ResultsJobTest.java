/*
 * Checks the Mumbai and Delhi result screens and the per-market charts they swap in. The screens
 * are reached from Home's support tab or from a market row's icon. chartOf builds the expected
 * chart from the shared state, so each test first declares or clears results and then compares
 * what the chart list shows. A results screen first lists its markets through a MarketAdapter and
 * swaps the same list to a chart adapter when an icon is tapped. The Delhi screen's back goes from
 * the chart to the grid before finishing, unless the screen was opened straight onto a chart.
 */
package com.jaltevia.app.ui.result;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.DelhiResultAdapter;
import adapter.MumbaiResultAdapter;
import app.adapter.MarketAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6: the Mumbai and Delhi result lists, and a market's chart of declared results by date. */
public class ResultsJobTest extends JobHarness {
    /**
     * The toast shown when a market's chart has no declared results.
     */
    private static final String NONE = "No Result Declared Yet...";

    /** The chart a market's declared results make: a header row, then newest date first. */
    private List<String> chartOf(int marketId) {
        // The header pairs "Date" with the market's name; one "date | result" row per declared
        // date follows.
        List<String> rows = new ArrayList<>(List.of("Date | " + state.markets.get(marketId).name));
        // descendingMap walks the results from the latest date down, matching the newest-first
        // order of the chart; a LocalDate prints as ISO year-month-day.
        for (Map.Entry<LocalDate, String> e : state.markets.get(marketId).results.descendingMap().entrySet()) {
            rows.add(e.getKey() + " | " + e.getValue());
        }
        return rows;
    }

    private static void tapIcon(RecyclerView list, int position) {
        // The market icon opens the chart, not the row itself.
        row(list, position).findViewById(R.id.marketIconBg).performClick();
    }

    @Test
    public void mumbaiResultsListThenAMarketsChart() {
        loggedInAs(1001);
        // Only KALYAN gets a result for today, so the other markets show the masked placeholder.
        state.declareResult(12, state.today(), "128-15-456");
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnMumbaiResult);
        MumbaiResultActivity results = (MumbaiResultActivity) next(home);
        waitFor("the Mumbai markets", () -> results.resultsList.getAdapter() instanceof MarketAdapter);
        assertEquals(List.of("SRIDEVI | *** - ** - ***", "KALYAN | 128-15-456", "MAIN BAZAR | *** - ** - ***"),
                rows(results.resultsList, R.id.tvMarketName, R.id.tvResultNumber));

        // Position 1 is KALYAN, market 12; the tap replaces the list's adapter in the same screen
        // instead of starting a new one.
        tapIcon(results.resultsList, 1);
        waitFor("the KALYAN chart", () -> results.resultsList.getAdapter() instanceof MumbaiResultAdapter);
        assertEquals(chartOf(12), rows(results.resultsList, R.id.chartDate, R.id.chartNumber));
        assertEquals(5, results.resultsList.getAdapter().getItemCount());
    }

    @Test
    public void mumbaiMarketIconOpensItsChartAndNoResultSaysSo() {
        loggedInAs(1001);
        // Emptying market 13's results makes its chart show the no-result toast and no rows.
        state.markets.get(13).results.clear();
        HomeActivity home = openHome();
        click(home, R.id.tabGames);
        RecyclerView markets = home.findViewById(R.id.marketRecycler);
        waitFor("the Mumbai markets", () -> markets.getAdapter() != null && markets.getAdapter().getItemCount() == 3);
        tapIcon(markets, 2);
        MumbaiResultActivity chart = (MumbaiResultActivity) next(home);
        // The icon passes the market's id and name as extras; position 2 is MAIN BAZAR.
        assertEquals(13, chart.getIntent().getIntExtra("market_id", 0));
        assertEquals("MAIN BAZAR", chart.getIntent().getStringExtra("market_name"));
        waitFor("the MAIN BAZAR chart", () -> chart.resultsList.getAdapter() instanceof MumbaiResultAdapter);
        assertEquals(NONE, toast());
        assertEquals(0, chart.resultsList.getAdapter().getItemCount());
        chart.onBackPressed();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void delhiResultsGridThenChartAndBackToTheGrid() {
        loggedInAs(1001);
        state.declareResult(2, state.today(), "61");
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnDelhiResult);
        DelhiResultActivity results = (DelhiResultActivity) next(home);
        waitFor("the Delhi markets", () -> results.resultsList.getAdapter() instanceof MarketAdapter);
        assertEquals(List.of("DISAWAR | **", "DELHI BAZAR | 61", "GALI | **", "GHAZIABAD | **", "FARIDABAD | **"),
                rows(results.resultsList, R.id.tvMarketName, R.id.tvNumber));

        tapIcon(results.resultsList, 1);
        waitFor("the DELHI BAZAR chart", () -> results.resultsList.getAdapter() instanceof DelhiResultAdapter);
        assertEquals(chartOf(2), rows(results.resultsList, R.id.chartDate, R.id.chartNumber));

        // For a chart opened from the grid, back restores the grid of five markets and keeps the
        // screen open; a second back finishes it.
        results.onBackPressed();
        waitFor("the Delhi markets again", () -> results.resultsList.getAdapter() instanceof MarketAdapter);
        assertEquals(5, results.resultsList.getAdapter().getItemCount());
        assertTrue(!results.isFinishing());
        results.onBackPressed();
        assertTrue(results.isFinishing());
    }

    @Test
    public void delhiMarketIconOpensItsChartDirectlyAndNoResultSaysSo() {
        loggedInAs(1001);
        state.markets.get(3).results.clear();
        HomeActivity home = openHome();
        RecyclerView markets = home.findViewById(R.id.marketRecycler);
        waitFor("the home market list", () -> markets.getAdapter() != null && markets.getAdapter().getItemCount() == 5);
        tapIcon(markets, 0);
        DelhiResultActivity chart = (DelhiResultActivity) next(home);
        assertEquals(1, chart.getIntent().getIntExtra("market_id", 0));
        // A tap from Home passes open_chart_direct, so the screen skips the grid and a single back
        // finishes it.
        assertTrue(chart.getIntent().getBooleanExtra("open_chart_direct", false));
        waitFor("the DISAWAR chart", () -> chart.resultsList.getAdapter() instanceof DelhiResultAdapter);
        assertEquals(chartOf(1), rows(chart.resultsList, R.id.chartDate, R.id.chartNumber));
        chart.onBackPressed();
        assertTrue(chart.isFinishing());

        // Market 3's results were cleared, so the chart opened from the third row is empty and
        // shows the toast.
        tapIcon(markets, 2);
        DelhiResultActivity empty = (DelhiResultActivity) next(home);
        waitFor("the GALI chart", () -> empty.resultsList.getAdapter() instanceof DelhiResultAdapter);
        assertEquals(NONE, toast());
        assertEquals(0, empty.resultsList.getAdapter().getItemCount());
    }
}
