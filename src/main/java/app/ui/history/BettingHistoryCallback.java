/*
 * Handles the reply to a betting-history request for one of two screens, chosen by the variant
 * number: 0 drives the Delhi screen and any other value drives the Mumbai screen. A reply with at
 * least one bet is copied, sorted newest first by HistorySortComparator and shown in the screen's
 * list, and the empty view is hidden. An empty or failed reply with retries left makes the screen
 * load an earlier four-day window. When no retries are left, or the stored date can't be parsed,
 * the empty view is shown instead. A network failure only shows a toast and leaves the views as
 * they were.
 */
package app.ui.history;

import app.adapter.BettingHistoryAdapter;
import app.callback.BaseBettingActivity;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiBettingHistoryResponse;
import com.jaltevia.app.model.MumbaiBettingHistoryResponse;
import com.jaltevia.app.ui.history.DelhiBettingHistoryActivity;
import com.jaltevia.app.ui.history.MumbaiBettingHistoryActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BettingHistoryCallback implements Callback {
    /**
     * Picks the screen type. The activity is cast to the Delhi class when this is 0 and to the
     * Mumbai class otherwise, so a mismatched pair throws ClassCastException.
     */
    public final int variant;
    public final BaseBettingActivity activity;
    /**
     * How many more earlier windows may be asked for after this reply; each retry passes one less
     * to loadBettingHistory.
     */
    public final int retryCount;
    /**
     * The date the next window is counted back from, parsed with the activity's own dateFormat, so
     * it must be in that same format.
     */
    public final String date;

    public BettingHistoryCallback(BaseBettingActivity baseBettingActivity, int retryCount, String date, int variant) {
        this.variant = variant;
        this.activity = baseBettingActivity;
        this.retryCount = retryCount;
        this.date = date;
    }

    /**
     * Shows the network-error toast on the matching screen without touching the list or empty
     * view, so whatever was shown before stays visible.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (this.variant) {
            case 0: {
                DelhiBettingHistoryActivity delhiBettingHistoryActivity = (DelhiBettingHistoryActivity) this.activity;
                Toast.makeText(delhiBettingHistoryActivity, delhiBettingHistoryActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                MumbaiBettingHistoryActivity mumbaiBettingHistoryActivity = (MumbaiBettingHistoryActivity) this.activity;
                Toast.makeText(mumbaiBettingHistoryActivity, mumbaiBettingHistoryActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Chooses one of three outcomes: show the bets, ask for an earlier window, or show the empty
     * view. Only the first of these sets an adapter.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ArrayList bets;
        int retries;
        switch (this.variant) {
            case 0:
                // Success needs an HTTP success code, a body and a non-empty Delhi list; anything
                // else, including an empty list, counts as "nothing found".
                if (response.isSuccessful() && response.body() != null && ((DelhiBettingHistoryResponse) response.body()).delhiBetting != null && !((DelhiBettingHistoryResponse) response.body()).delhiBetting.isEmpty()) {
                    DelhiBettingHistoryActivity delhiBettingHistoryActivity = (DelhiBettingHistoryActivity) this.activity;
                    delhiBettingHistoryActivity.emptyView.setVisibility(View.GONE);
                    delhiBettingHistoryActivity.recyclerView.setVisibility(View.VISIBLE);
                    // The list is copied before sorting, so the response body's own list keeps its
                    // order.
                    bets = new ArrayList(((DelhiBettingHistoryResponse) response.body()).delhiBetting);
                    // Kind 1 makes the comparator order bets by the Delhi activity's sortKey,
                    // newest first.
                    bets.sort(new HistorySortComparator(this, 1));
                    ((DelhiBettingHistoryActivity) this.activity).recyclerView.setAdapter(new BettingHistoryAdapter(bets));
                    return;
                }
                // With retryCount 0 this branch is skipped and the empty view is shown at once.
                retries = this.retryCount;
                if (retries > 0) {
                    // Nothing found: retry with an earlier date range
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // A date that doesn't match dateFormat throws ParseException, which ends
                        // the retries and shows the empty view.
                        calendar.setTime(((DelhiBettingHistoryActivity) this.activity).dateFormat.parse(this.date));
                        // The later bound is one day before this.date,
                        // and the earlier bound is three days before that. For a date D, the next
                        // request covers D-4 to D-1.
                        calendar.add(Calendar.DATE, -1);
                        String toDate = ((DelhiBettingHistoryActivity) this.activity).dateFormat.format(calendar.getTime());
                        calendar.add(Calendar.DATE, -3);
                        String fromDate = ((DelhiBettingHistoryActivity) this.activity).dateFormat.format(calendar.getTime());
                        ((DelhiBettingHistoryActivity) this.activity).loadBettingHistory(fromDate, retries - 1, toDate);
                        return;
                    } catch (ParseException e) {
                        ((DelhiBettingHistoryActivity) this.activity).emptyView.setVisibility(View.VISIBLE);
                        ((DelhiBettingHistoryActivity) this.activity).recyclerView.setVisibility(View.GONE);
                        return;
                    }
                }
                ((DelhiBettingHistoryActivity) this.activity).emptyView.setVisibility(View.VISIBLE);
                ((DelhiBettingHistoryActivity) this.activity).recyclerView.setVisibility(View.GONE);
                return;
            // Every variant other than 0 is handled as the Mumbai screen.
            default:
                // Same success test as the Delhi branch, but on the Mumbai list.
                if (response.isSuccessful() && response.body() != null && ((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting != null && !((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting.isEmpty()) {
                    MumbaiBettingHistoryActivity mumbaiBettingHistoryActivity = (MumbaiBettingHistoryActivity) this.activity;
                    mumbaiBettingHistoryActivity.emptyView.setVisibility(View.GONE);
                    mumbaiBettingHistoryActivity.recyclerView.setVisibility(View.VISIBLE);
                    bets = new ArrayList(((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting);
                    // Kind 2 orders the Mumbai bets by date followed by time, newest first.
                    bets.sort(new HistorySortComparator(this, 2));
                    ((MumbaiBettingHistoryActivity) this.activity).recyclerView.setAdapter(new BettingHistoryAdapter(bets));
                    return;
                }
                retries = this.retryCount;
                if (retries > 0) {
                    // Nothing found: retry with an earlier date range
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(((MumbaiBettingHistoryActivity) this.activity).dateFormat.parse(this.date));
                        // If this.date is the 10th, toDate becomes the 9th and, after the next
                        // step, fromDate becomes the 6th.
                        calendar.add(Calendar.DATE, -1);
                        String toDate = ((MumbaiBettingHistoryActivity) this.activity).dateFormat.format(calendar.getTime());
                        calendar.add(Calendar.DATE, -3);
                        String fromDate = ((MumbaiBettingHistoryActivity) this.activity).dateFormat.format(calendar.getTime());
                        ((MumbaiBettingHistoryActivity) this.activity).loadBettingHistory(fromDate, retries - 1, toDate);
                        return;
                    } catch (ParseException e2) {
                        ((MumbaiBettingHistoryActivity) this.activity).emptyView.setVisibility(View.VISIBLE);
                        ((MumbaiBettingHistoryActivity) this.activity).recyclerView.setVisibility(View.GONE);
                        return;
                    }
                }
                ((MumbaiBettingHistoryActivity) this.activity).emptyView.setVisibility(View.VISIBLE);
                ((MumbaiBettingHistoryActivity) this.activity).recyclerView.setVisibility(View.GONE);
                return;
        }
    }
}
