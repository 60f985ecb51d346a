/*
 * Fills the game rates list from the rates response: a header row followed by one row per Delhi
 * game rate, handed to a GameListAdapter on the activity's list. Network failures and an empty
 * result are reported with a short toast.
 */
package app.ui.more;

import android.widget.Toast;

import app.betting.GameListAdapter;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiGameRateResponse;
import com.jaltevia.app.model.MumbaiGameRateResponse;
import com.jaltevia.app.ui.more.GameRatesActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameRatesCallback implements Callback {
    public final GameRatesActivity activity;

    public GameRatesCallback(GameRatesActivity gameRatesActivity) {
        this.activity = gameRatesActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An error status or empty body shows nothing and keeps the current list.
        if (response.isSuccessful() && response.body() != null) {
            ArrayList arrayList = new ArrayList<>();
            if (((MumbaiGameRateResponse) response.body()).delhiGameRate != null && !((MumbaiGameRateResponse) response.body()).delhiGameRate.isEmpty()) {
                // The section header is a RateItem with a null rate.
                arrayList.add(new RateItem("Delhi Game Rates", null));
                for (DelhiGameRateResponse.GameRate gameRate : ((MumbaiGameRateResponse) response.body()).delhiGameRate) {
                    arrayList.add(new RateItem(gameRate.gameName, gameRate.gameRate));
                }
            }
            // With no rates the existing adapter is left as it is.
            if (arrayList.isEmpty()) {
                Toast.makeText(this.activity, "No game rates available", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.ratesList.setAdapter(new GameListAdapter(arrayList));
            }
        }
    }
}
