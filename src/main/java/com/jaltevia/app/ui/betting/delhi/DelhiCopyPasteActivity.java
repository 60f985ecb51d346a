package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;

import app.betting.listeners.DelhiClickListener;
import app.betting.listeners.DigitTextWatcher;
import app.betting.listeners.RadioCheckListener;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * DelhiCopyPasteActivity – pasted text and one amount become a table of jodis. Every run of digits
 * in the text is read two at a time ("12 34" and "1234" both give 12 and 34); with the palti
 * choice each jodi also brings its reverse (12 adds 21). The table is rebuilt on every change of
 * the text, the amount or the choice, and submit places the jodis in the table.
 */
public class DelhiCopyPasteActivity extends BaseBettingActivity {

    /**
     * Kept as 0 here; nothing in this class reads it.
     */
    public static final int DEFAULT_VALUE = 0;

    public int marketId;
    public String marketName;
    /**
     * maxBidJodi 0 means no limit came with the intent; the submit check then uses the session's
     * maximum bid.
     */
    public int minBid = 1, maxBidJodi = 0;
    /** Set while a bet request is in flight; ScreenCallback clears it when the reply arrives. */
    public boolean pending = false;
    /** One {jodi, amount} pair per bet; the amount is always a parsed number. */
    public final ArrayList<String[]> bets = new ArrayList<>();

    public EditText numberInput, amountInput;
    public RadioButton paltiRadio;
    public LinearLayout betTable;
    public TextView totalText;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_copy_paste);

        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        // Falls back to 1 when the intent carries no minimum.
        minBid     = getIntent().getIntExtra("min_bid_amt", 1);
        // Read after super.onCreate, which lowers this extra to the cap shortly before the close.
        maxBidJodi = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        setupToolbar();
        numberInput = findViewById(R.id.numberInput);
        amountInput = findViewById(R.id.amountInput);
        paltiRadio = findViewById(R.id.radioWithPalti);
        betTable = findViewById(R.id.betTable);
        totalText = findViewById(R.id.totalText);
        submitButton = findViewById(R.id.submitButton);
        // The header shows the session's maximum whenever no positive jodi cap came with the
        // intent.
        DelhiGames.showMarket(this, marketName, minBid, maxBidJodi > 0 ? maxBidJodi : session.getMaxBid());

        numberInput.addTextChangedListener(new DigitTextWatcher(this, 0));
        amountInput.addTextChangedListener(new DigitTextWatcher(this, 0));
        RadioGroup modeGroup = findViewById(R.id.pasteModeGroup);
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));

        submitButton.setOnClickListener(new DelhiClickListener(this, 0));
        // The copy-paste slot gets null, so this screen's own tab is disabled rather than
        // reopening itself.
        DelhiGames.wireTabs(this, new DelhiClickListener(this, 1), new DelhiClickListener(this, 2),
                new DelhiClickListener(this, 3), null);

        // Runs once before any input, so the table starts hidden and the total reads "Bets: 0  |
        // Total: ₹0".
        generateBets();
    }

    /**
     * Rebuilds bets from the text, the amount and the palti choice. An amount that is empty, not a
     * number or not above 0 gives no bets, and so does text without two digits in a row. A digit
     * left over at the end of a run is dropped; a jodi that comes twice is bet once.
     */
    public void generateBets() {
        bets.clear();
        long amount;
        try {
            // An empty field, a non-number or a value beyond the long range throws here and counts
            // as 0. A leading "-" parses, so "-5" gives -5 and also produces no bets.
            amount = Long.parseLong(FormUtils.getText(amountInput));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount > 0) {
            boolean withPalti = paltiRadio.isChecked();
            // Insertion order is kept and repeats are dropped: "12 21" with palti gives 12 and 21
            // once each, in that order.
            Set<String> jodis = new LinkedHashSet<>();
            // Text that starts with a non-digit yields an empty first run; the inner loop skips it
            // because its length is under 2. For example, "a12b345" gives 12 and 34, and the
            // trailing 5 is dropped.
            for (String run : FormUtils.getText(numberInput).split("[^0-9]+")) {
                for (int i = 0; i + 1 < run.length(); i += 2) {
                    String jodi = run.substring(i, i + 2);
                    jodis.add(jodi);
                    // The leading "" makes this String concatenation rather than char arithmetic.
                    // A double such as 11 reverses to itself and the set keeps one copy.
                    if (withPalti) jodis.add("" + jodi.charAt(1) + jodi.charAt(0));
                }
            }
            for (String jodi : jodis) {
                // The stored amount is the parsed value, so "007" is shown and summed as "7".
                bets.add(new String[]{jodi, String.valueOf(amount)});
            }
        }
        refreshTable();
        updateTotal();
    }

    /** Redraws the table from bets, one row per jodi. */
    public void refreshTable() {
        betTable.removeAllViews();
        for (String[] bet : bets) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dpToPx(4), 0, dpToPx(4));
            row.addView(tableCell(bet[0]));
            row.addView(tableCell("₹" + bet[1]));
            betTable.addView(row);
        }
        betTable.setVisibility(bets.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final TextView tableCell(String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setTextSize(15);
        cell.setTypeface(null, Typeface.BOLD);
        cell.setTextColor(getResources().getColor(R.color.play_screen_text, null));
        // Width 0 with weight 1 gives the jodi cell and the amount cell equal halves of the row.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }

    /** Shows the number of jodis and the sum of their amounts. */
    public void updateTotal() {
        long total = 0;
        // The parse cannot fail, because every amount was written by String.valueOf(long) in
        // generateBets.
        for (String[] bet : bets) total += Long.parseLong(bet[1]);
        totalText.setText("Bets: " + bets.size() + "  |  Total: ₹" + total);
    }

    /**
     * Opens another Delhi game of the same market: the market and its limits are passed on, and
     * this screen closes so the tabs do not pile up on the back stack.
     */
    public void navigateTo(Class<?> screen) {
        DelhiGames.open(this, screen);
        // Closing after opening means switching tabs replaces this screen instead of stacking on
        // it.
        finish();
    }
}
