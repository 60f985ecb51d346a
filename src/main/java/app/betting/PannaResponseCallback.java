/*
 * Retrofit callback that builds the panna bid screen from the server list matching the activity's
 * pannaType. Each panna becomes a cell holding a label and a numeric EditText; the input is stored
 * in bidInputs under its panna number and watched by a PannaAmountWatcher that refreshes the
 * total. Triple pannas go into one five-column grid, while single and double pannas are split into
 * groups of 12 or 9, each with a numbered header over its own four-column grid.
 */
package app.betting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiPannaActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PannaResponseCallback implements Callback {
    public final MumbaiPannaActivity activity;

    public PannaResponseCallback(MumbaiPannaActivity activity) {
        this.activity = activity;
    }

    /**
     * Only transport failures show a toast; an unsuccessful HTTP status returns silently and keeps
     * the current grid.
     */
    @Override
    public final void onFailure(Call call, Throwable error) {
        Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        PannaListResponse pannaListResponse = (PannaListResponse) response.body();

        // Choose the list matching pannaType; any other type falls back to the single list
        List<PannaListResponse.PannaItem> list = null;
        String type = activity.pannaType;
        // pannaType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            default: list = pannaListResponse.singlePannaList; break;
            case "double": list = pannaListResponse.doublePannaList; break;
            case "triple": list = pannaListResponse.triplePannaList; break;
        }

        // A missing list leaves the old grid and inputs untouched, since clearing happens only
        // after this check.
        if (list == null) return;

        activity.pannaLayout.removeAllViews();
        // bidInputs is cleared along with the views, so it refers only to the inputs built below.
        activity.bidInputs.clear();
        // Sizes below are dp times density, truncated to whole pixels; at density 2.75, 4dp is 11
        // px and 40dp is 110 px.
        float density = activity.getResources().getDisplayMetrics().density;
        if ("triple".equals(activity.pannaType)) {
            GridLayout gl = new GridLayout(activity);
            // Five equal columns, filled row by row in list order.
            gl.setColumnCount(5);
            for (PannaListResponse.PannaItem pannaItem : list) {
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);
                GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
                // Width 0 with weight 1.0 and an undefined start makes all columns share the row
                // width equally.
                gp.width = 0;
                gp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                gp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
                int dp4 = (int) (4.0f * density);
                int dp8 = (int) (8.0f * density);
                gp.setMargins(dp4, dp8, dp4, dp8);
                ll.setLayoutParams(gp);

                TextView tv = new TextView(activity);
                tv.setText(pannaItem.number);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(13.0f);
                tv.setTextColor(-15066578);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setPadding(0, 0, 0, dp4);

                EditText et = new EditText(activity);
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setHint("");
                et.setTextSize(14.0f);
                et.setTypeface(null, Typeface.BOLD);
                et.setGravity(Gravity.CENTER);
                et.setBackgroundResource(R.drawable.bg_bid_input);
                int dp6 = (int) (6.0f * density);
                et.setPadding(dp4, dp6, dp4, dp6);
                
                // Full cell width and a fixed 40dp height.
                LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0f * density));
                et.setLayoutParams(elp);
                et.addTextChangedListener(new PannaAmountWatcher(activity, 0));
                activity.bidInputs.put(pannaItem.number, et);

                ll.addView(tv);
                ll.addView(et);
                gl.addView(ll);
            }
            // The triple grid is added once, after all its cells; an empty list still adds an
            // empty grid.
            activity.pannaLayout.addView(gl);
        } else {
            // Single pannas come in groups of 12 and double in groups of 9; any other non-triple
            // type also uses 12.
            int groupSize = 12;
            if ("double".equals(activity.pannaType)) groupSize = 9;
            GridLayout gl3 = null;
            // Starting at groupSize makes the first item open a group at once and makes the first
            // header read 1.
            int position = groupSize;

            for (PannaListResponse.PannaItem pannaItem : list) {
                // A group starts at every multiple of groupSize (items 0, 12, 24 and so on for
                // single), and the finished grid is added before the new header, so headers and
                // grids alternate.
                if (position % groupSize == 0) {
                    if (gl3 != null) activity.pannaLayout.addView(gl3);
                    
                    int offset = (position / groupSize);
                    // Example: 120 single pannas make ten groups headed 1 to 9 and then 0.
                    if (offset == 10) offset = 0;
                    
                    TextView tvDigit = new TextView(activity);
                    tvDigit.setText(String.valueOf(offset));
                    tvDigit.setTypeface(null, Typeface.BOLD);
                    tvDigit.setTextSize(14.0f);
                    tvDigit.setTextColor(Color.WHITE);
                    tvDigit.setGravity(Gravity.CENTER);
                    tvDigit.setBackgroundResource(R.drawable.bg_panna_header);
                    int p12 = (int) (12.0f * density);
                    int p8 = (int) (8.0f * density);
                    tvDigit.setPadding(p12, p8, p12, p8);
                    
                    // The header is 100dp wide and centred, with 14dp of space above it to
                    // separate groups.
                    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams((int) (100.0f * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    tlp.gravity = Gravity.CENTER_HORIZONTAL;
                    int dp2 = (int) (2.0f * density);
                    tlp.setMargins(dp2, (int) (14.0f * density), dp2, p8);
                    tvDigit.setLayoutParams(tlp);
                    
                    activity.pannaLayout.addView(tvDigit);

                    gl3 = new GridLayout(activity);
                    gl3.setColumnCount(4);
                }

                LinearLayout llCell = new LinearLayout(activity);
                llCell.setOrientation(LinearLayout.VERTICAL);
                llCell.setGravity(Gravity.CENTER);
                GridLayout.LayoutParams gpCell = new GridLayout.LayoutParams();
                gpCell.width = 0;
                gpCell.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                gpCell.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
                int margin = (int) (4.0f * density);
                gpCell.setMargins(margin, margin, margin, margin);
                llCell.setLayoutParams(gpCell);

                TextView tvPanna = new TextView(activity);
                tvPanna.setText(pannaItem.number);
                tvPanna.setGravity(Gravity.CENTER);
                tvPanna.setTextSize(13.0f);
                tvPanna.setTextColor(-15066578);
                tvPanna.setTypeface(null, Typeface.BOLD);
                tvPanna.setPadding(0, 0, 0, margin);

                EditText etBid = new EditText(activity);
                etBid.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBid.setHint("");
                etBid.setTextSize(14.0f);
                etBid.setTypeface(null, Typeface.BOLD);
                etBid.setGravity(Gravity.CENTER);
                etBid.setBackgroundResource(R.drawable.bg_bid_input);
                int dp6Cell = (int) (6.0f * density);
                etBid.setPadding(margin, dp6Cell, margin, dp6Cell);
                LinearLayout.LayoutParams elpCell = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0f * density));
                etBid.setLayoutParams(elpCell);
                etBid.addTextChangedListener(new PannaAmountWatcher(activity, 1));
                activity.bidInputs.put(pannaItem.number, etBid);
                llCell.addView(tvPanna);
                llCell.addView(etBid);
                // gl3 is never null here, because the first item always creates a grid.
                gl3.addView(llCell);
                position++;
            }
            // The last group's grid is added after the loop, since no later item triggers it; an
            // empty list adds nothing.
            if (gl3 != null) activity.pannaLayout.addView(gl3);
        }
    }
}
