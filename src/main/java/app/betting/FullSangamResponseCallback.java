/*
 * Retrofit callback that loads the open and close panna numbers for the full sangam screen into
 * the activity's openPannas and closePannas lists and sets them as dropdown suggestions on the two
 * panna inputs. The mode 0 and mode 1 amount watchers pass these same lists to updatePannaHint.
 */
package app.betting;

import android.widget.ArrayAdapter;

import com.jaltevia.app.R;
import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FullSangamResponseCallback implements Callback {
    public final MumbaiFullSangamActivity activity;

    public FullSangamResponseCallback(MumbaiFullSangamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A failed or empty response returns before anything is cleared, so earlier data stays.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        PannaListResponse pannaListResponse = (PannaListResponse) response.body();
        // Both lists are cleared first so that repeated responses do not pile up entries.
        activity.openPannas.clear();
        activity.closePannas.clear();
        List<PannaListResponse.PannaItem> fullSangamOpenList = pannaListResponse.fullSangamOpenList;
        if (fullSangamOpenList != null) {
            for (PannaListResponse.PannaItem item : fullSangamOpenList) {
                activity.openPannas.add(item.number);
            }
        }
        List<PannaListResponse.PannaItem> fullSangamCloseList = pannaListResponse.fullSangamCloseList;
        if (fullSangamCloseList != null) {
            for (PannaListResponse.PannaItem item : fullSangamCloseList) {
                activity.closePannas.add(item.number);
            }
        }
        // If the open list is still empty, the combined fullSangamList fills both lists; its items
        // are appended to closePannas even when the close list was already filled.
        if (activity.openPannas.isEmpty()) {
            List<PannaListResponse.PannaItem> fullSangamList = pannaListResponse.fullSangamList;
            if (fullSangamList != null) {
                for (PannaListResponse.PannaItem item : fullSangamList) {
                    activity.openPannas.add(item.number);
                    activity.closePannas.add(item.number);
                }
            }
        }
        // An empty list leaves the input's previous adapter in place.
        if (!activity.openPannas.isEmpty()) {
            ArrayAdapter<String> openAdapter = new ArrayAdapter<>(activity, R.layout.item_panna_dropdown, activity.openPannas);
            activity.openPannaInput.setAdapter(openAdapter);
            activity.openPannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
        }
        if (!activity.closePannas.isEmpty()) {
            ArrayAdapter<String> closeAdapter = new ArrayAdapter<>(activity, R.layout.item_panna_dropdown, activity.closePannas);
            activity.closePannaInput.setAdapter(closeAdapter);
            activity.closePannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
        }
    }
}
