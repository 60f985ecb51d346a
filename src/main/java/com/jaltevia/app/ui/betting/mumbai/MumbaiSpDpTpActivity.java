package com.jaltevia.app.ui.betting.mumbai;

import app.callback.ActionClickListener;
import app.callback.BaseBettingActivity;

import app.betting.Bet;
import app.betting.BetGroup;
import app.betting.BetSubmitListener;
import app.betting.DoublePannaCallback;
import app.betting.SinglePannaCallback;
import app.betting.TriplePannaCallback;
import app.betting.listeners.BetAmountTextWatcher;

import network.ApiClient;

import com.jaltevia.app.R;
import com.jaltevia.app.model.BetResponse;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * MumbaiSpDpTpActivity – the SP, DP and SP/DP/TP motor games. motor_type "sp" or "dp" takes a
 * motor number of 4 to 6 unique digits and bets every single (or double) panna made of its digits;
 * "all" takes an ank and bets every panna of the ticked types whose digit sum ends in that ank.
 * The panna lists come from the server; the built groups show with a remove button per bet.
 */
public class MumbaiSpDpTpActivity extends BaseBettingActivity {

    public int marketId;
    public String marketName;
    /** "sp", "dp" or "all". */
    public String motorType;
    /**
     * maxBid 0 means no limit came with the intent; the build step then uses the session's maximum
     * bet.
     */
    public int minBid = 1, maxBid = 0;
    /**
     * Written only by refreshSummary; it holds the sum of every bet in betGroups.
     */
    public long totalAmount = 0;
    /** Set while a bet request is in flight; onBetResponse and the failure callback clear it. */
    public boolean submitting = false;
    /** Panna lists still loading; the loader hides when it reaches 0. */
    public int listsPending = 3;

    public final List<BetGroup> betGroups = new ArrayList<>();
    public final List<String> singlePannaNumbers = new ArrayList<>();
    public final List<String> doublePannaNumbers = new ArrayList<>();
    public final List<String> triplePannaNumbers = new ArrayList<>();

    public EditText numberInput, amountInput;
    /** DP, SP and TP type boxes, shown in "all" mode only. */
    public CheckBox dpCheckBox, spCheckBox, tpCheckBox;
    /** The Open choice; Close is the other radio of the group. */
    public RadioButton openRadio;
    public LinearLayout betListLayout;
    public View loadingView;
    public TextView totalText;
    public Button submitButton;

    /** Counts one finished panna list (loaded or failed); after the third the loader hides. */
    public static void onPannaListDone(MumbaiSpDpTpActivity activity) {
        // Decrement and test happen under the activity's lock, so two lists finishing together
        // cannot both skip the hide. Using <= 0 keeps the loader hidden if a list reports more
        // than once.
        synchronized (activity) {
            activity.listsPending--;
            if (activity.listsPending <= 0) {
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the bet reply like the other Mumbai bet screens: success shows the dialog, refreshes
     * the balance and clears the bets; "Error: 1000" shows as "Low Balance"; any other failure
     * shows the server's message or the generic error.
     */
    public static void onBetResponse(MumbaiSpDpTpActivity activity, Response response) {
        // The submit state is reset before the reply is examined, so the button comes back on
        // success and on failure alike.
        activity.submitting = false;
        activity.submitButton.setEnabled(true);
        activity.submitButton.setText("✔ Submit");
        // Retrofit gives a null body for a non-2xx reply, and that case falls through to the
        // generic error below.
        BetResponse body = (BetResponse) response.body();
        // The status is compared ignoring case, so "SUCCESS" also counts.
        if (response.isSuccessful() && body != null && "success".equalsIgnoreCase(body.status)) {
            activity.showBetSuccessDialog(body.message != null ? body.message : "Bet Placed Successfully!");
            activity.refreshBalance();
            activity.betGroups.clear();
            // Clearing the inputs and groups, then redrawing, also resets totalAmount to 0 through
            // refreshSummary.
            activity.numberInput.setText("");
            activity.amountInput.setText("");
            activity.refreshBetList();
            return;
        }
        String message = body == null || body.message == null
                ? activity.getString(R.string.error_server_generic) : body.message;
        // Only the exact text "Error: 1000" is replaced; any other message is shown as it came.
        activity.showMessage("Error: 1000".equals(message) ? "Low Balance" : message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_spdptp);

        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        motorType  = getIntent().getStringExtra("motor_type");
        // A missing motor_type opens the SP/DP/TP ank mode.
        if (motorType == null) motorType = "all";
        // The Mumbai limits come from different extras than the Delhi screens read.
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        maxBid = getIntent().getIntExtra("mumax_bid_panna", 0);

        setupToolbar();
        numberInput = findViewById(R.id.motorNumberInput);
        amountInput = findViewById(R.id.amountInput);
        dpCheckBox = findViewById(R.id.checkDp);
        spCheckBox = findViewById(R.id.checkSp);
        tpCheckBox = findViewById(R.id.checkTp);
        openRadio = findViewById(R.id.radioOpen);
        RadioButton closeRadio = findViewById(R.id.radioClose);
        betListLayout = findViewById(R.id.betListLayout);
        loadingView = findViewById(R.id.progressBar);
        totalText = findViewById(R.id.totalText);
        submitButton = findViewById(R.id.submitButton);

        TextView headerText = findViewById(R.id.headerText);
        headerText.setText(marketName != null ? marketName : "");
        TextView gameTitle = findViewById(R.id.pannaTypeText);
        TextView betAmountText = findViewById(R.id.betAmountText);
        // The header shows the session's maximum when no positive panna cap came with the intent.
        int shownMax = maxBid > 0 ? maxBid : session.getMaxBet();
        betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + shownMax);

        if ("sp".equals(motorType) || "dp".equals(motorType)) {
            gameTitle.setText("sp".equals(motorType) ? "SP Motor" : "DP Motor");
            numberInput.setHint("Motor Number (4-6 digits)");
            // In sp and dp modes the panna type follows from motor_type, so the tick boxes are
            // hidden.
            findViewById(R.id.typeBoxes).setVisibility(View.GONE);
        } else {
            gameTitle.setText("SP/DP/TP Motor");
            numberInput.setHint("Motor Ank (0-9)");
        }
        // A repeated digit is taken back as it is typed.
        numberInput.addTextChangedListener(new BetAmountTextWatcher(this));

        // Status 0 (open time passed) leaves only the close side.
        if (getIntent().getIntExtra("bettype_status", 1) == 0) {
            openRadio.setVisibility(View.GONE);
            closeRadio.setChecked(true);
        } else {
            // A missing bettype_status counts as 1, so Open is preselected.
            openRadio.setChecked(true);
        }

        findViewById(R.id.addBetsButton).setOnClickListener(new BetSubmitListener(this, 0));
        submitButton.setOnClickListener(new BetSubmitListener(this, 1));

        // Draws the empty list and a zero summary before the panna lists arrive.
        refreshBetList();

        // These three requests are what listsPending counts down from.
        enqueueTrackedCall(ApiClient.getService().getMumbaiSinglePannaList(), new SinglePannaCallback(this));
        enqueueTrackedCall(ApiClient.getService().getMumbaiDoublePannaList(), new DoublePannaCallback(this));
        enqueueTrackedCall(ApiClient.getService().getMumbaiTripplePannaList(), new TriplePannaCallback(this));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a group of every panna in pool whose digit sum ends in ank (128: 1+2+8 = 11, ank 1), each
     * at amount. Nothing is added when no panna matches.
     */
    public void addBetGroup(String code, String gameName, int gameId, List<String> pool, int ank, long amount) {
        BetGroup group = new BetGroup(code, gameId, gameName);
        for (String panna : pool) {
            int sum = 0;
            // Digits are summed as values: "128" gives 1+2+8 = 11.
            for (char c : panna.toCharArray()) sum += Character.getNumericValue(c);
            // Only the last digit of the sum is compared, so an ank outside 0–9 matches nothing.
            if (sum % 10 == ank) group.bets.add(new Bet(panna, amount));
        }
        // Empty groups are never stored, so every title shows a count of at least 1.
        if (!group.bets.isEmpty()) betGroups.add(group);
    }

    /** Redraws the groups: a title row per group, then one row per bet with a remove button; then the summary. */
    public void refreshBetList() {
        betListLayout.removeAllViews();
        for (BetGroup group : betGroups) {
            TextView title = new TextView(this);
            title.setText(group.code + " – " + group.gameName + " (" + group.bets.size() + ")");
            title.setTypeface(null, Typeface.BOLD);
            title.setTextSize(15);
            title.setTextColor(getResources().getColor(R.color.play_screen_text, null));
            title.setPadding(0, dpToPx(8), 0, dpToPx(4));
            betListLayout.addView(title);
            for (Bet bet : group.bets) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(dpToPx(8), dpToPx(2), 0, dpToPx(2));

                TextView number = new TextView(this);
                number.setText(bet.number);
                number.setTextSize(15);
                number.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                TextView amount = new TextView(this);
                amount.setText("₹" + bet.amount);
                amount.setTextSize(15);
                amount.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                TextView remove = new TextView(this);
                remove.setText("✕");
                remove.setTextColor(Color.RED);
                remove.setTextSize(16);
                remove.setPadding(dpToPx(12), 0, dpToPx(12), 0);
                remove.setOnClickListener(new ActionClickListener(this, group, bet, 1));

                row.addView(number);
                row.addView(amount);
                row.addView(remove);
                betListLayout.addView(row);
            }
        }
        // The list is hidden when no group remains.
        betListLayout.setVisibility(betGroups.isEmpty() ? View.GONE : View.VISIBLE);
        // The count and total follow the bets shown.
        refreshSummary();
    }

    /** Sums every bet of every group into totalAmount and shows it with the bet count. */
    public void refreshSummary() {
        long total = 0;
        int count = 0;
        for (BetGroup group : betGroups) {
            for (Bet bet : group.bets) {
                // Summed as long, so many large bets do not wrap an int total.
                total += bet.amount;
                count++;
            }
        }
        totalAmount = total;
        totalText.setText("Bets: " + count + "  |  Total: ₹" + total);
    }
}
