/*
 * Fills the winning-history screen by joining the Delhi and Mumbai win lists from one reply. It
 * sorts the joined list newest first with HistorySortComparator and shows it, or shows the empty
 * view when both lists are empty. A network failure shows a toast.
 */
package app.ui.history;

import app.adapter.WinningHistoryAdapter;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.WinningHistoryResponse;
import com.jaltevia.app.ui.history.WinningHistoryActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WinningHistoryCallback implements Callback {
    public final WinningHistoryActivity activity;

    public WinningHistoryCallback(WinningHistoryActivity winningHistoryActivity) {
        this.activity = winningHistoryActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A reply that is unsuccessful or has no body changes nothing on screen and shows no
        // toast.
        if (response.isSuccessful() && response.body() != null) {
            ArrayList arrayList = new ArrayList();
            // Either list may be null. Null lists are skipped, so a reply holding only one list
            // still gets shown.
            if (((WinningHistoryResponse) response.body()).delhiWinning != null) {
                arrayList.addAll(((WinningHistoryResponse) response.body()).delhiWinning);
            }
            if (((WinningHistoryResponse) response.body()).mumbaiWinning != null) {
                arrayList.addAll(((WinningHistoryResponse) response.body()).mumbaiWinning);
            }
            if (!arrayList.isEmpty()) {
                // Kind 3 uses the comparator's default branch, which sorts by sortDatetime, newest
                // first.
                arrayList.sort(new HistorySortComparator(this, 3));
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.recyclerView.setAdapter(new WinningHistoryAdapter(arrayList));
            } else {
                // The empty view is shown, but any adapter already on the list is not removed.
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
