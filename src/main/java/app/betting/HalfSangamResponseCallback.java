/*
 * Retrofit callback that fills the half sangam activity's validPannas from the response and puts
 * one shared dropdown adapter on both the open and the close panna inputs.
 */
package app.betting;

import android.widget.ArrayAdapter;

import com.jaltevia.app.R;
import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HalfSangamResponseCallback implements Callback {
    public final MumbaiHalfSangamActivity activity;

    public HalfSangamResponseCallback(MumbaiHalfSangamActivity activity) {
        this.activity = activity;
    }

    /**
     * Network failures do nothing, so the inputs keep their previous suggestions.
     */
    @Override
    public final void onFailure(Call call, Throwable error) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A missing halfSangamList returns before validPannas is cleared, so earlier entries
        // survive.
        if (!response.isSuccessful() || response.body() == null || ((PannaListResponse) response.body()).halfSangamList == null) {
            return;
        }
        activity.validPannas.clear();
        for (PannaListResponse.PannaItem item : ((PannaListResponse) response.body()).halfSangamList) {
            activity.validPannas.add(item.number);
        }
        if (activity.validPannas.isEmpty()) {
            return;
        }
        // Both inputs get this same adapter over validPannas, so open and close suggestions are
        // identical.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.item_panna_dropdown, activity.validPannas);
        activity.closePannaInput.setAdapter(arrayAdapter);
        activity.closePannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
        activity.openPannaInput.setAdapter(arrayAdapter);
        activity.openPannaInput.setDropDownBackgroundResource(R.drawable.bg_dropdown);
    }
}
