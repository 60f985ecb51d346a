/*
 * Half Sangam bet screen with an Open/Close radio toggle, two digit spinners, two panna
 * AutoCompleteTextViews and an amount field. onCreate reads the extras and closes when
 * bettype_status is 0. Otherwise it binds the views, fills both spinners with 0 to 9 and sets the
 * starting panel. It then attaches the radio listener, one watcher per input and the submit
 * dispatcher, and finally requests the panna list. validPannas is the single list that
 * updatePannaHint checks both panna inputs against.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.ClickDispatcher;
import app.callback.BaseBettingActivity;

import app.betting.listeners.RadioCheckListener;

import app.betting.HalfSangamAmountWatcher;
import app.betting.HalfSangamResponseCallback;

import network.ApiClient;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.jaltevia.app.session.SessionManager;

/**
 * MumbaiHalfSangamActivity – Open/Close toggle, digit spinners, panna inputs and amount.
 */
public class MumbaiHalfSangamActivity extends BaseBettingActivity {

    // ── Fields ────────────────────────────────────────────────────────────────
    public int marketId, bettypeStatus;
    public String marketName;
    public SessionManager sm;
    public int minBid = 1, maxBidSangam = 0;
    public boolean isSubmitting = false;
    /**
     * Final and shared by both panna inputs. While it is empty, no panna warning is ever shown.
     */
    public final ArrayList<String> validPannas = new ArrayList<>();

    // Panna AutoCompleteTextViews
    public AutoCompleteTextView openPannaInput;
    public AutoCompleteTextView closePannaInput;
    // Digit spinners
    public Spinner openDigitSpinner;
    public Spinner closeDigitSpinner;
    // Bet amount
    public EditText amountInput;

    // Section panels
    public LinearLayout openPanelLayout;
    public LinearLayout closePanelLayout;
    public RadioGroup betTypeGroup;
    public RadioButton openRadio, closeRadio;

    public TextView openPannaHint, closePannaHint, amountHint;
    public Button submitButton;

    // Shows the warning when at least 3 characters are typed and the text is not in the loaded panna list
    public static void updatePannaHint(MumbaiHalfSangamActivity activity, String text, TextView warningView) {
        // The activity argument only supplies validPannas. Example: "45" hides the warning. "450"
        // checked against ["450"] hides it, and "999" against that list shows it. Text of any
        // length hides it while the list is empty.
        if (text.length() < 3) {
            warningView.setVisibility(View.GONE);
        } else {
            ArrayList<String> pannas = activity.validPannas;
            if (!pannas.isEmpty() && !pannas.contains(text)) {
                warningView.setVisibility(View.VISIBLE);
            } else {
                warningView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_halfsangam);

        sm = new SessionManager(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        maxBidSangam = getIntent().getIntExtra("mumax_bid_sangam", 0);

        // On 0 the screen ends here, before any view lookup, adapter setup or list request.
        if (bettypeStatus == 0) {
            Toast.makeText(this, "Half Sangam is only available during Open time!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setupToolbar();
        TextView headerText = findViewById(R.id.headerText);
        if (headerText != null) headerText.setText(marketName);
        TextView betAmountText = findViewById(R.id.betAmountText);
        if (betAmountText != null) {
            // Example: an extra of 10000 gives "₹1 – ₹10000". Without it, maxBidSangam is 0 and
            // the session's sangam maximum is shown.
            int maxBet = maxBidSangam > 0 ? maxBidSangam : sm.getMaxBidSangam();
            betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBet);
        }

        betTypeGroup = findViewById(R.id.betTypeGroup);
        openRadio    = findViewById(R.id.radioOpen);
        closeRadio   = findViewById(R.id.radioClose);
        openPanelLayout = findViewById(R.id.openPanelLayout);
        closePanelLayout = findViewById(R.id.closePanelLayout);
        openDigitSpinner = findViewById(R.id.openDigitSpinner);
        closeDigitSpinner = findViewById(R.id.closeDigitSpinner);
        // openPannaInput and openPannaHint are bound to the "second" ids, and closePannaInput and
        // closePannaHint to the "first" ids. Keep each input paired with its hint and anchor if
        // the layout ids change.
        openPannaInput = findViewById(R.id.secondPannaInput);
        closePannaInput = findViewById(R.id.firstPannaInput);
        amountInput = findViewById(R.id.amountInput);
        openPannaHint = findViewById(R.id.secondPannaHint);
        closePannaHint = findViewById(R.id.firstPannaHint);
        amountHint = findViewById(R.id.amountText);
        submitButton = findViewById(R.id.submitButton);

        // Each drop-down is anchored to the field it belongs to.
        closePannaInput.setDropDownAnchor(R.id.firstPannaInput);
        openPannaInput.setDropDownAnchor(R.id.secondPannaInput);

        // ── Setup digit spinners (0–9) ────────────────────────────────────────
        String[] digits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        // Both spinners get their own adapter, but the two adapters are built from the same digits
        // array, so position n shows digit n in either spinner.
        ArrayAdapter<String> openDigitAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                digits
        );
        // The drop-down rows use the platform's spinner drop-down layout, while the closed spinner
        // uses simple_spinner_item.
        openDigitAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        openDigitSpinner.setAdapter(openDigitAdapter);

        ArrayAdapter<String> closeDigitAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                digits
        );
        closeDigitAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        closeDigitSpinner.setAdapter(closeDigitAdapter);

        // ── Set initial panel visibility based on bettypeStatus ────────────────
        if (bettypeStatus == 0) {
            openRadio.setVisibility(View.GONE);
            closeRadio.setChecked(true);
            openPanelLayout.setVisibility(View.GONE);
            closePanelLayout.setVisibility(View.VISIBLE);
        } else {
            // With Open checked, only the open panel is visible and the close panel is hidden.
            openRadio.setVisibility(View.VISIBLE);
            openRadio.setChecked(true);
            openPanelLayout.setVisibility(View.VISIBLE);
            closePanelLayout.setVisibility(View.GONE);
        }

        // ── Radio toggle ──────────────────────────────────────────────────────
        betTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));

        // ── Individual field validation ────────────────────────────────────────
        openPannaInput.addTextChangedListener(new HalfSangamAmountWatcher(this, 0));
        // Codes 0, 1 and 2 give one watcher each to the open panna, close panna and amount inputs.
        closePannaInput.addTextChangedListener(new HalfSangamAmountWatcher(this, 1));
        amountInput.addTextChangedListener(new HalfSangamAmountWatcher(this, 2));

        // ── Submit ────────────────────────────────────────────────────────────
        submitButton.setOnClickListener(new ClickDispatcher(4, this));

        // The list request is sent only after all views, adapters and listeners are set up.
        enqueueTrackedCall(ApiClient.getService().getMumbaiHalfSangamList(),
                new HalfSangamResponseCallback(this));
    }

}
