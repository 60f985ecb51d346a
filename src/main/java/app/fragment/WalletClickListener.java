package app.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.wallet.AddFundActivity;
import com.jaltevia.app.ui.wallet.WithdrawActivity;

public final class WalletClickListener implements View.OnClickListener {
    public final int index;
    public final WalletFragment fragment;

    public WalletClickListener(WalletFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 builds an intent for AddFundActivity; any other index builds one for
        // WithdrawActivity. Both are passed to startActivity.
        switch (this.index) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), AddFundActivity.class));
                break;
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), WithdrawActivity.class));
                break;
        }
    }
}
