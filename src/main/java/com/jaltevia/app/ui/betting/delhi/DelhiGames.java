package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;

import app.betting.listeners.BetAmountTextWatcher;

import com.jaltevia.app.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the Delhi game screens of one market share: opening another game with the market's extras,
 * the header with the bet range, the tab row (Jodi, Haruf, Crossing, Copy-paste) and the cells of
 * their grids.
 */
final class DelhiGames {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private DelhiGames() {
    }

    /** Opens screen with all of from's extras (market id, name, close time and bid limits). */
    static void open(Activity from, Class<?> screen) {
        Intent intent = new Intent(from, screen);
        // getExtras() is null for an intent without extras; the new screen then starts with none.
        if (from.getIntent().getExtras() != null) intent.putExtras(from.getIntent().getExtras());
        from.startActivity(intent);
    }

    /** Shows the market name (empty when none came) and the bet range from minBet to shownMax. */
    static void showMarket(Activity screen, String marketName, int minBet, int shownMax) {
        TextView headerText = screen.findViewById(R.id.headerText);
        headerText.setText(marketName != null ? marketName : "");
        TextView betAmountText = screen.findViewById(R.id.betAmountText);
        betAmountText.setText("ⓘ  Bet amount: ₹" + minBet + " – ₹" + shownMax);
    }

    /**
     * Wires the tab row. The tab given a null listener is the screen's own game and is disabled;
     * every other tab gets its listener.
     */
    static void wireTabs(Activity screen, View.OnClickListener jodi, View.OnClickListener haruf,
                         View.OnClickListener crossing, View.OnClickListener copyPaste) {
        // The order must match the parameter order, because tabs[i] takes listeners[i].
        int[] tabs = {R.id.tabJodi, R.id.tabHaruf, R.id.tabCrossing, R.id.tabCopyPaste};
        View.OnClickListener[] listeners = {jodi, haruf, crossing, copyPaste};
        for (int i = 0; i < tabs.length; i++) {
            if (listeners[i] == null) {
                // A null listener leaves the tab without a click handler as well as disabled.
                screen.findViewById(tabs[i]).setEnabled(false);
            } else {
                screen.findViewById(tabs[i]).setOnClickListener(listeners[i]);
            }
        }
    }

    /** An empty, vertical, centred grid cell of equal width, with marginDp on every side. */
    static LinearLayout gridCell(Context context, int marginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0, marginDp 3 becomes 6 px; fractional pixels are truncated.
        int cellMargin = (int) (marginDp * density);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
        // Width 0 with column weight 1 splits each row evenly across the grid's columns.
        cellParams.width = 0;
        cellParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cellParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        cellParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
        cell.setLayoutParams(cellParams);
        return cell;
    }

    /**
     * Adds a cell to grid: the label over an amount input, and returns the input. The input gets
     * BetAmountTextWatcher(screen, input, watcherKind), so the watcher colours the field that
     * changed.
     */
    static EditText addAmountCell(BaseBettingActivity screen, GridLayout grid, String label,
                                  int labelSize, int inputSize, int watcherKind) {
        float density = screen.getResources().getDisplayMetrics().density;
        LinearLayout cell = gridCell(screen, 2);

        TextView labelView = new TextView(screen);
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(labelSize);
        labelView.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        labelView.setTextColor(screen.getResources().getColor(R.color.play_screen_text, null));
        labelView.setBackgroundResource(R.drawable.bg_digit_label_cell);

        EditText input = new EditText(screen);
        // Opens the number keypad: digits only, with no sign or decimal point.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextSize(inputSize);
        input.setTypeface(null, Typeface.BOLD);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundResource(R.drawable.bg_digit_input_cell);
        input.setTextColor(Color.BLACK);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
        // These are raw pixels, not dp.
        input.setPadding(2, 0, 2, 0);
        input.addTextChangedListener(new BetAmountTextWatcher(screen, input, watcherKind));

        cell.addView(labelView);
        cell.addView(input);
        grid.addView(cell);
        // The input has no view id; the caller keeps this reference in its slot array.
        return input;
    }
}
