package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragment.WalletFragment;

/**
 * Pull-to-refresh of a screen; kind 7 is the wallet tab, which reloads its transactions (the reply
 * ends the refresh).
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * onRefresh never reads kind, so target has to be a WalletFragment whatever kind holds.
     */
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Kind 7, the only one in use: the wallet tab.
        ((WalletFragment) target).loadTransactions();
    }
}
