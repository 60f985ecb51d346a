/*
 * Converts an amount between currencies on a screen that opts out of the connectivity check.
 * onCreate binds the input, result card and text views into public fields. It wires the back arrow
 * and convert button to ConverterClickListener with 0 and 1, then hands RatesFetchTask to the
 * single-thread executor. The public rate fields and mainHandler are not read in this class; they
 * are left for the listener and task that receive this activity.
 */
package com.jaltevia.app.ui.pending;

import androidx.core.view.ViewCompat;
import compat.InsetsListener;

import app.callback.BaseActivity;

import listeners.ConverterClickListener;
import listeners.RatesFetchTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CurrencyConverterActivity extends BaseActivity {

    public TextInputEditText amountInput;
    public TextView sourceText, targetText, rateText, feeText, totalText, updatedText;
    public TextView minText, maxText;
    public CardView resultCard;

    // Default rates, replaced once the background task has fetched current ones
    public double usdRate = 0.01199;
    public double eurRate = 0.01104;
    public double gbpRate = 0.00945;
    public double aedRate = 0.04404;
    public double sarRate = 0.04498;
    public double cadRate = 0.01605;

    @Override
    public final boolean needsConnectivityCheck() { return false; }

    /**
     * With one worker thread, submitted tasks run one after another, never at the same time. The
     * executor is created with the activity and shut down in onDestroy.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * It is bound to the main looper, so work posted to it runs on the UI thread, where views may
     * be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_converter);

        LinearLayout root = findViewById(R.id.rootLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(9));

        findViewById(R.id.backArrow).setOnClickListener(new ConverterClickListener(this, 0));

        amountInput = findViewById(R.id.amountInput);
        ProgressBar loadingBar = findViewById(R.id.progressBar);
        resultCard = findViewById(R.id.cardConversionResult);
        sourceText = findViewById(R.id.sourceText);
        targetText = findViewById(R.id.targetText);
        rateText = findViewById(R.id.rateText);
        feeText = findViewById(R.id.feeText);
        totalText = findViewById(R.id.totalText);
        updatedText = findViewById(R.id.updatedText);
        minText = findViewById(R.id.minText);
        maxText = findViewById(R.id.maxText);

        Button convertBtn = findViewById(R.id.convertBtn);
        convertBtn.setOnClickListener(new ConverterClickListener(this, 1));

        backgroundExecutor.execute(new RatesFetchTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but does not interrupt a fetch that is already running.
        backgroundExecutor.shutdown();
    }
}
