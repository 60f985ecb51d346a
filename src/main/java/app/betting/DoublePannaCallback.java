/*
 * Collects the double panna numbers from a panna list request into the activity's
 * doublePannaNumbers, which BetSubmitListener uses to filter DP combinations and passes to
 * addBetGroup for DP groups. The activity's onPannaListDone is called whether the request
 * succeeds, fails or returns no list.
 */
package app.betting;

import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DoublePannaCallback implements Callback<PannaListResponse> {
    public final MumbaiSpDpTpActivity activity;

    public DoublePannaCallback(MumbaiSpDpTpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<PannaListResponse> call, Throwable t) {
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }

    @Override
    public final void onResponse(Call<PannaListResponse> call, Response<PannaListResponse> response) {
        // Numbers are appended only for a successful response with a body and a list; entries
        // already in doublePannaNumbers are kept.
        boolean hasItems = response.isSuccessful() && response.body() != null && response.body().doublePannaList != null;
        if (hasItems) {
            PannaListResponse responseBody = response.body();
            for (PannaListResponse.PannaItem item : responseBody.doublePannaList) {
                this.activity.doublePannaNumbers.add(item.number);
            }
        }
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }
}
