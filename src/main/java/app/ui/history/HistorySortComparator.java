/*
 * Orders history items newest first for the callbacks that own it. Each callback creates it with a
 * sort kind and with itself as the owner. The comparator casts the owner, or the owner's activity,
 * to find the screen. It compares string keys with the second item first, which gives descending
 * order. Null keys count as empty strings, so those items end up last.
 */
package app.ui.history;

import com.jaltevia.app.model.MumbaiBettingHistoryResponse;
import com.jaltevia.app.model.WalletResponse;
import com.jaltevia.app.model.WinningHistoryResponse;
import com.jaltevia.app.ui.history.CommissionHistoryActivity;
import com.jaltevia.app.ui.history.DelhiBettingHistoryActivity;
import com.jaltevia.app.ui.history.MumbaiBettingHistoryActivity;
import com.jaltevia.app.ui.history.WinningHistoryActivity;

import java.util.Comparator;

import retrofit2.Callback;

public final class HistorySortComparator implements Comparator {
    /**
     * Kind 0 compares commission transactions, 1 Delhi bets, 2 Mumbai bets, and any other value
     * compares win items. The owner and the list items must be of the matching types, or the casts
     * throw.
     */
    public final int sortKind;
    public final Callback owner;

    public HistorySortComparator(Callback owner, int sortKind) {
        this.sortKind = sortKind;
        this.owner = owner;
    }

    // Sorts newest first: the second item's key is compared against the first's.
    @Override
    public final int compare(Object first, Object second) {
        // Keys are compared as plain strings, so the order follows time only when the strings are
        // fixed-width with the largest unit first.
        switch (this.sortKind) {
            case 0: {
                CommissionHistoryCallback commissionHistoryCallback = (CommissionHistoryCallback) this.owner;
                WalletResponse.Transaction transaction = (WalletResponse.Transaction) first;
                WalletResponse.Transaction item = (WalletResponse.Transaction) second;
                commissionHistoryCallback.getClass();
                String secondDate = item.transactionUpdateDate;
                CommissionHistoryActivity activity = commissionHistoryCallback.activity;
                activity.getClass();
                // Swapping null for "" puts entries without a date after all dated ones once the
                // order is reversed.
                if (secondDate == null) {
                    secondDate = "";
                }
                String firstDate = transaction.transactionUpdateDate;
                if (firstDate == null) {
                    firstDate = "";
                }
                return secondDate.compareTo(firstDate);
            }
            case 1: {
                DelhiBettingHistoryActivity delhiBettingHistoryActivity = (DelhiBettingHistoryActivity) ((BettingHistoryCallback) this.owner).activity;
                // The Delhi key comes from the activity's static sortKey, and second is compared
                // with first to keep newest first.
                return DelhiBettingHistoryActivity.sortKey(delhiBettingHistoryActivity, second).compareTo(DelhiBettingHistoryActivity.sortKey(delhiBettingHistoryActivity, first));
            }
            case 2: {
                MumbaiBettingHistoryActivity mumbaiBettingHistoryActivity = (MumbaiBettingHistoryActivity) ((BettingHistoryCallback) this.owner).activity;
                mumbaiBettingHistoryActivity.getClass();
                MumbaiBettingHistoryResponse.MumbaiBet mumbaiBet = (MumbaiBettingHistoryResponse.MumbaiBet) second;
                String secondDate = mumbaiBet.bettingDate;
                if (secondDate == null) {
                    secondDate = "";
                }
                // The key is the date followed by the time, so two bets on the same date are
                // ordered by time. A bet with no time has a shorter key that is a prefix of the
                // others, so it sorts after them.
                String concat = secondDate.concat(mumbaiBet.bettingTime != null ? mumbaiBet.bettingTime : "");
                MumbaiBettingHistoryResponse.MumbaiBet mumbaiBet2 = (MumbaiBettingHistoryResponse.MumbaiBet) first;
                String firstDate = mumbaiBet2.bettingDate;
                if (firstDate == null) {
                    firstDate = "";
                }
                return concat.compareTo(firstDate.concat(mumbaiBet2.bettingTime != null ? mumbaiBet2.bettingTime : ""));
            }
            // Any kind other than 0, 1 or 2 ends up here; WinningHistoryCallback uses 3.
            default: {
                WinningHistoryCallback winningHistoryCallback = (WinningHistoryCallback) this.owner;
                WinningHistoryResponse.WinItem winItem = (WinningHistoryResponse.WinItem) first;
                WinningHistoryResponse.WinItem winItem2 = (WinningHistoryResponse.WinItem) second;
                winningHistoryCallback.getClass();
                String secondDatetime = winItem2.sortDatetime;
                WinningHistoryActivity activity2 = winningHistoryCallback.activity;
                activity2.getClass();
                if (secondDatetime == null) {
                    secondDatetime = "";
                }
                String firstDatetime = winItem.sortDatetime;
                if (firstDatetime == null) {
                    firstDatetime = "";
                }
                // The comparison uses sortDatetime only, so Delhi and Mumbai wins are mixed
                // together in one date order.
                return secondDatetime.compareTo(firstDatetime);
            }
        }
    }
}
