/*
 * Routes taps on the fragment's home controls by an integer code fixed at construction: 0 opens
 * the chart for the market saved as the latest result, 1 opens referral, 2 swaps in the Games-tab
 * fragment, 3 opens add fund, and any other code opens withdraw.
 */
package app.home;

import android.content.Intent;

/**
 * Click listener for CallHostFragment — handles home menu buttons and latest result tap.
 */
public final class HomeActionClickListener implements android.view.View.OnClickListener {

    /**
     * Chooses the branch in onClick(); any value outside 0 to 3 falls to the default branch, so an
     * unexpected code opens the withdraw screen.
     */
    public final int actionType;
    public final CallHostFragment host;

    public HomeActionClickListener(CallHostFragment host, int actionType) {
        this.actionType = actionType;
        this.host       = host;
    }

    @Override public final void onClick(android.view.View v) {
        switch (actionType) {
            case 0: {
                // latestResultView tap — open result chart
                int     mId = host.prefStore.prefs.getInt("latest_result_market_id", 0);
                String mName = host.prefStore.prefs.getString("latest_result_market", "");
                // With no saved market the id reads as the default 0, so the tap does nothing
                // rather than opening a chart without a market.
                if (mId > 0) {
                    Intent i = new Intent(host.requireContext(), com.jaltevia.app.ui.result.MumbaiResultActivity.class);
                    i.putExtra("open_chart_direct", true);
                    i.putExtra("market_id", mId);
                    i.putExtra("market_name", mName != null ? mName : "");
                    host.startActivity(i);
                }
                break;
            }
            case 1: {
                // btnReferral
                host.startActivity(new Intent(host.requireContext(), com.jaltevia.app.ui.more.ReferralActivity.class));
                break;
            }
            case 2: {
                // btnGames
                com.jaltevia.app.ui.home.HomeActivity activity = (com.jaltevia.app.ui.home.HomeActivity) host.requireActivity();
                activity.highlightTab(null);
                // newInstance(false) builds the Games-tab variant, which uses a grid and ignores
                // Play taps.
                activity.showFragment(app.home.HomeFragment.newInstance(false));
                break;
            }
            case 3: {
                // btnAddFund
                host.startActivity(new Intent(host.requireContext(), com.jaltevia.app.ui.wallet.AddFundActivity.class));
                break;
            }
            default: {
                // btnWithdraw
                host.startActivity(new Intent(host.requireContext(), com.jaltevia.app.ui.wallet.WithdrawActivity.class));
                break;
            }
        }
    }
}
