package app.betting;

import android.widget.ArrayAdapter;

import com.jaltevia.app.R;
import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the open and close panna lists from the response and attaches them as dropdown
 * suggestions.
 */
public final class FullSangamResponseCallback implements Callback {
    public final MumbaiFullSangamActivity activity;

    public FullSangamResponseCallback(MumbaiFullSangamActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the lists and adapters are left as they were.
     */
    @Override
    public final void onFailure(Call call, Throwable error) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An unsuccessful response or a null body also leaves the current lists untouched.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        PannaListResponse pannaListResponse = (PannaListResponse) response.body();
        MumbaiFullSangamActivity mumbaiFullSangamActivity = this.activity;
        // Both lists are cleared before refilling, so a repeat response does not duplicate
        // entries.
        mumbaiFullSangamActivity.openPannas.clear();
        mumbaiFullSangamActivity.closePannas.clear();
        List<PannaListResponse.PannaItem> fullSangamOpenList = pannaListResponse.fullSangamOpenList;
        if (fullSangamOpenList != null) {
            for (PannaListResponse.PannaItem item : fullSangamOpenList) {
                mumbaiFullSangamActivity.openPannas.add(item.number);
            }
        }
        List<PannaListResponse.PannaItem> fullSangamCloseList = pannaListResponse.fullSangamCloseList;
        if (fullSangamCloseList != null) {
            for (PannaListResponse.PannaItem item : fullSangamCloseList) {
                mumbaiFullSangamActivity.closePannas.add(item.number);
            }
        }
        // Fallback when no open entries arrived: fullSangamList fills both lists. Its entries are
        // appended after any close entries already added.
        if (mumbaiFullSangamActivity.openPannas.isEmpty()) {
            List<PannaListResponse.PannaItem> fullSangamList = pannaListResponse.fullSangamList;
            if (fullSangamList != null) {
                for (PannaListResponse.PannaItem item : fullSangamList) {
                    mumbaiFullSangamActivity.openPannas.add(item.number);
                    mumbaiFullSangamActivity.closePannas.add(item.number);
                }
            }
        }
        // An adapter is attached only for a non-empty list. An empty list keeps whatever adapter
        // the input already had.
        if (!mumbaiFullSangamActivity.openPannas.isEmpty()) {
            ArrayAdapter<String> openAdapter = new ArrayAdapter<>(mumbaiFullSangamActivity, R.layout.item_panna_dropdown, mumbaiFullSangamActivity.openPannas);
            mumbaiFullSangamActivity.openPannaInput.setAdapter(openAdapter);
            mumbaiFullSangamActivity.openPannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
        }
        if (!mumbaiFullSangamActivity.closePannas.isEmpty()) {
            ArrayAdapter<String> closeAdapter = new ArrayAdapter<>(mumbaiFullSangamActivity, R.layout.item_panna_dropdown, mumbaiFullSangamActivity.closePannas);
            mumbaiFullSangamActivity.closePannaInput.setAdapter(closeAdapter);
            mumbaiFullSangamActivity.closePannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
        }
    }
}
