/*
 * Collects the triple panna numbers from a panna list request into the activity's
 * triplePannaNumbers, which BetSubmitListener passes to addBetGroup when the TP checkbox is
 * ticked. The activity's onPannaListDone is called whether the request succeeds, fails or returns
 * no list.
 */
package app.betting;

import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TriplePannaCallback implements Callback<PannaListResponse> {
    public final MumbaiSpDpTpActivity activity;

    public TriplePannaCallback(MumbaiSpDpTpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<PannaListResponse> call, Throwable t) {
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }

    @Override
    public final void onResponse(Call<PannaListResponse> call, Response<PannaListResponse> response) {
        // Numbers are appended only for a successful response with a body and a list; entries
        // already in triplePannaNumbers are kept.
        boolean hasItems = response.isSuccessful() && response.body() != null && response.body().triplePannaList != null;
        if (hasItems) {
            PannaListResponse responseBody = response.body();
            for (PannaListResponse.PannaItem item : responseBody.triplePannaList) {
                this.activity.triplePannaNumbers.add(item.number);
            }
        }
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }
}
