package app.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.wallet.AddFundActivity;
import com.jaltevia.app.ui.wallet.WithdrawActivity;

public final class WalletClickListener implements View.OnClickListener {
    public final int index;
    public final WalletFragment fragment;

    public WalletClickListener(WalletFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = WalletFragment.DEFAULT_TAB;
        WalletFragment fragment = this.fragment;
        // Index 0 builds an intent for AddFundActivity; any other index builds one for
        // WithdrawActivity. Both are passed to startActivity.
        switch (this.index) {
            case 0:
                fragment.getClass();
                Intent intent = new Intent(fragment.requireContext(), AddFundActivity.class);
                fragment.startActivity(intent);
                break;
            default:
                fragment.getClass();
                Intent intent2 = new Intent(fragment.requireContext(), WithdrawActivity.class);
                fragment.startActivity(intent2);
                break;
        }
    }
}
