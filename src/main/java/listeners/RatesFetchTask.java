package listeners;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.pending.CurrencyConverterActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Kind 0 runs on the converter's background executor: it reads the current rates from the rates
 * service (setting R.string.rates_service_url), a JSON object {"rates":{"USD":0.012,...}} of INR
 * rates keyed by currency code, replaces the activity's rates with the ones it finds and posts
 * kind 1 to the main handler. A failed fetch keeps the rates and posts kind 2. Kinds 1 and 2 show
 * the outcome in updatedText and hide the progress bar.
 */
public final class RatesFetchTask implements Runnable {
    /**
     * kind picks the job: 0 fetches the rates, 1 reports success, and 2 or any other value reports
     * the offline fallback.
     */
    public final int kind;
    public final CurrencyConverterActivity activity;

    public RatesFetchTask(CurrencyConverterActivity currencyConverterActivity, int kind) {
        this.kind = kind;
        this.activity = currencyConverterActivity;
    }

    @Override
    public final void run() {
        CurrencyConverterActivity activity = this.activity;
        switch (this.kind) {
            // The connect and read below block, so this case has to stay off the main thread,
            // where Android throws NetworkOnMainThreadException.
            case 0: {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(activity.getString(R.string.rates_service_url)).openConnection();
                    // Each wait (the connect and every single read) gives up after 10 s and
                    // throws, which ends in kind 2.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A non-200 reply is turned into an exception so that it takes the same path
                    // as a network failure.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the stream and may fill less than the
                        // buffer, so only n bytes are copied each time.
                        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // A body that is not a JSON object, or a "rates" member that is not an object,
                    // throws here. A missing "rates" gives null.
                    JsonObject rates = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonObject("rates");
                    if (rates == null) {
                        throw new IOException("no rates");
                    }
                    // Each code falls back on its own. A reply carrying only USD updates usdRate
                    // and leaves the other five as they were.
                    activity.usdRate = rate(rates, "USD", activity.usdRate);
                    activity.eurRate = rate(rates, "EUR", activity.eurRate);
                    activity.gbpRate = rate(rates, "GBP", activity.gbpRate);
                    activity.aedRate = rate(rates, "AED", activity.aedRate);
                    activity.sarRate = rate(rates, "SAR", activity.sarRate);
                    activity.cadRate = rate(rates, "CAD", activity.cadRate);
                    // Kind 1 is posted only after all six rates are written, so the success text
                    // never shows before the new rates are set.
                    activity.mainHandler.post(new RatesFetchTask(activity, 1));
                } catch (Exception e) {
                    activity.mainHandler.post(new RatesFetchTask(activity, 2));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
            }
            case 1:
                // hh is the 12-hour clock with AM/PM. Month names are always English, whatever the
                // device language.
                activity.updatedText.setText("Rates updated: " + new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date()));
                hideProgress(activity);
                break;
            default:
                activity.updatedText.setText("Offline: using default rates");
                hideProgress(activity);
                break;
        }
    }

    /**
     * The rate under code when it is a positive number; otherwise the current one stays.
     */
    public static double rate(JsonObject rates, String code, double current) {
        JsonElement value = rates.get(code);
        try {
            // isJsonPrimitive rules out JsonNull, objects and arrays. Zero, negatives and NaN fail
            // the "> 0" test.
            if (value != null && value.isJsonPrimitive() && value.getAsDouble() > 0) {
                return value.getAsDouble();
            }
        } catch (NumberFormatException e) {
            // not a number: keep the current rate
        }
        return current;
    }

    public static void hideProgress(CurrencyConverterActivity activity) {
        View progressBar = activity.findViewById(R.id.progressBar);
        // A layout without progressBar is skipped quietly.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
