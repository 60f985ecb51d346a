/*
 * Menu of Mumbai bet types, shown as a two-column grid. Ten parallel static arrays describe each
 * bet type by index: its name, subtitle, icon text, colour, motor sub-mode key and the activity
 * class to open. onCreate stores the market id, name, bettype_status and bid limits from the
 * intent in public fields, then attaches a GameListAdapter to the RecyclerView.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.BaseBettingActivity;

import app.betting.GameListAdapter;

import com.jaltevia.app.R;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MumbaiGamesActivity extends BaseBettingActivity {

    /**
     * Each of these arrays has 10 entries, and one index means the same bet type in all of them.
     * For example, index 7 is "SP/DP/TP Motor" with icon "M", key "all" and MumbaiSpDpTpActivity.
     */
    public static final String[] betTypeNames = {"Single Digit", "Jodi Digit", "Single Panna", "Double Panna", "Triple Panna",
            "SP Motor", "DP Motor", "SP/DP/TP Motor", "Half Sangam", "Full Sangam"};
    public static final String[] betTypeSubtitles = {"0 \u0938\u0947 9", "00 \u0938\u0947 99",
            "\u0924\u0940\u0928 \u0905\u0902\u0915\u094b\u0902 \u0915\u093e \u092f\u094b\u0917",
            "\u0921\u092c\u0932 \u0905\u0902\u0915", "\u091f\u094d\u0930\u093f\u092a\u0932 \u0905\u0902\u0915",
            "\u0938\u093f\u0902\u0917\u0932 \u092a\u0928\u094d\u0928\u093e \u092e\u094b\u091f\u0930",
            "\u0921\u092c\u0932 \u092a\u0928\u094d\u0928\u093e \u092e\u094b\u091f\u0930",
            "\u0924\u0940\u0928\u094b\u0902 \u092e\u094b\u091f\u0930 \u0917\u0947\u092e",
            "\u0939\u093e\u092b\u093c \u0938\u0902\u0917\u092e", "\u092a\u0942\u0930\u093e \u0938\u0902\u0917\u092e"};
    public static final String[] betTypeIcons = {"1", "12", "123", "22", "333", "SP", "DP", "M", "\u00bd", "\u2605"};
    public static final int[] betTypeColors = {-94109, -9683483, -14498466, -1096636, -1395960, -15817239, -7643914, -16337196,
            -429290, -103376};
    // Sub-mode for the SP/DP/TP motor screen ("sp", "dp" or "all")
    public static final String[] betTypeKeys = {null, null, null, null, null, "sp", "dp", "all", null, null};
    /**
     * Indexes 5, 6 and 7 all open MumbaiSpDpTpActivity, and betTypeKeys tells them apart. The
     * Single and Double Panna entries are wrapper activities that forward to MumbaiPannaActivity.
     */
    public static final Class<?>[] betTypeActivities = {MumbaiSingleDigitActivity.class, MumbaiJodiDigitActivity.class,
            MumbaiSinglePannaActivity.class, MumbaiDoublePannaActivity.class, MumbaiTriplePannaActivity.class,
            MumbaiSpDpTpActivity.class, MumbaiSpDpTpActivity.class, MumbaiSpDpTpActivity.class,
            MumbaiHalfSangamActivity.class, MumbaiFullSangamActivity.class};

    public int    marketId;
    public String marketName;
    /**
     * Defaults to 1 when the extra is missing. The bet screens that read this key close, or hide
     * the Open choice, when it is 0.
     */
    public int    bettypeStatus = 1;
    // ── bet limits ──
    public int minBid;
    public int maxBidAnk;
    public int maxBidJodi;
    public int maxBidPanna;
    public int maxBidSangam;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_games);

        marketId      = getIntent().getIntExtra("market_id", 0);
        marketName    = getIntent().getStringExtra("market_name");
        bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        minBid = getIntent().getIntExtra("mumin_bid_all",  1);
        // Each maximum defaults to 0 when missing. The bet screens read a 0 maximum as a signal to
        // show the session's limit instead.
        maxBidAnk = getIntent().getIntExtra("mumax_bid_ank", 0);
        maxBidJodi= getIntent().getIntExtra("mumax_bid_jodi", 0);
        maxBidPanna = getIntent().getIntExtra("mumax_bid_panna", 0);
        maxBidSangam  = getIntent().getIntExtra("mumax_bid_sangam", 0);

        setupToolbar();

        RecyclerView rv = findViewById(R.id.rvGameTypes);
        // Two columns, so the ten bet types fill five rows.
        rv.setLayoutManager(new GridLayoutManager(this, 2));

        GameListAdapter adapter = new GameListAdapter(this, 0);
        rv.setAdapter(adapter);
    }

}
