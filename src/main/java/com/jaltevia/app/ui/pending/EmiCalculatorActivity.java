/*
 * Calculates loan EMI figures on a screen that opts out of the connectivity check. onCreate binds
 * the principal, rate and tenure inputs and the result views into public fields. It then wires the
 * back arrow and calculate button to EmiClickListener with 0 and 1; that listener receives this
 * activity and so can reach those fields.
 */
package com.jaltevia.app.ui.pending;

import androidx.core.view.ViewCompat;
import compat.InsetsListener;

import app.callback.BaseActivity;

import listeners.EmiClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;

public class EmiCalculatorActivity extends BaseActivity {

    public TextInputEditText principalInput, rateInput, tenureInput;
    public TextView emiText, interestText, totalPaymentText, scheduleText;
    public CardView resultCard;

    @Override
    public final boolean needsConnectivityCheck() { return false; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_calculator);

        LinearLayout root = findViewById(R.id.rootLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(10));

        findViewById(R.id.backArrow).setOnClickListener(new EmiClickListener(this, 0));

        principalInput = findViewById(R.id.principalInput);
        rateInput = findViewById(R.id.rateInput);
        tenureInput = findViewById(R.id.tenureInput);
        resultCard = findViewById(R.id.cardEmiResult);
        emiText = findViewById(R.id.emiText);
        interestText = findViewById(R.id.interestText);
        totalPaymentText = findViewById(R.id.totalPaymentText);
        scheduleText = findViewById(R.id.scheduleText);

        Button calculateBtn = findViewById(R.id.calculateBtn);
        // No result is computed in this class; the calculate button's listener starts the work.
        calculateBtn.setOnClickListener(new EmiClickListener(this, 1));
    }
}
