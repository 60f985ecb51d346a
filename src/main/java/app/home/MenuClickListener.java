/*
 * Handles taps on the home fragment's menu items, one instance per item, with action picking the
 * target: 0 opens the chart for the cached latest-result market, 1 referral, 2 shows
 * CallHostFragment inside HomeActivity, 3 add funds, and any other value withdraw.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.more.ReferralActivity;
import com.jaltevia.app.ui.result.DelhiResultActivity;
import com.jaltevia.app.ui.wallet.AddFundActivity;
import com.jaltevia.app.ui.wallet.WithdrawActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public MenuClickListener(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Latest result card — jump straight to that market's chart.
                int cachedId = fragment.prefStore.prefs.getInt("latest_result_market_id", 0);
                String cachedName = fragment.prefStore.prefs.getString("latest_result_market", "");
                // The id defaults to 0 when nothing is cached, so the tap does nothing until an id
                // above 0 has been stored.
                if (cachedId > 0) {
                    Intent intent = new Intent(fragment.requireContext(), DelhiResultActivity.class);
                    // DelhiResultActivity receives open_chart_direct, market_id and market_name as
                    // extras; the name falls back to empty text.
                    intent.putExtra("open_chart_direct", true);
                    intent.putExtra("market_id", cachedId);
                    intent.putExtra("market_name", cachedName != null ? cachedName : "");
                    fragment.startActivity(intent);
                }
                return;
            }
            case 1: {
                fragment.startActivity(new Intent(fragment.requireContext(), ReferralActivity.class));
                return;
            }
            case 2: {
                ((HomeActivity) fragment.requireActivity()).highlightTab(null);
                ((HomeActivity) fragment.requireActivity()).showFragment(CallHostFragment.newInstance(false));
                return;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.requireContext(), AddFundActivity.class));
                return;
            }
            default: {
                fragment.startActivity(new Intent(fragment.requireContext(), WithdrawActivity.class));
            }
        }
    }
}
