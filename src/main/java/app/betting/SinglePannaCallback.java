package app.betting;

import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the single panna list that sp motor numbers and SP ank groups are checked against.
 */
public final class SinglePannaCallback implements Callback<PannaListResponse> {
    public final MumbaiSpDpTpActivity activity;

    public SinglePannaCallback(MumbaiSpDpTpActivity a) {
        this.activity = a;
    }

    @Override
    public final void onFailure(Call<PannaListResponse> call, Throwable t) {
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }

    @Override
    public final void onResponse(Call<PannaListResponse> call, Response<PannaListResponse> response) {
        // Items are appended without clearing the list. A failed or empty response leaves it as it
        // was.
        boolean hasItems = response.isSuccessful() && response.body() != null && ((PannaListResponse) response.body()).singlePannaList != null;
        if (hasItems) {
            PannaListResponse responseBody = (PannaListResponse) response.body();
            for (PannaListResponse.PannaItem i : responseBody.singlePannaList) {
                this.activity.singlePannaNumbers.add(i.number);
            }
        }
        int counter = MumbaiSpDpTpActivity.classInitMarker;
        MumbaiSpDpTpActivity.onPannaListDone(this.activity);
    }
}
