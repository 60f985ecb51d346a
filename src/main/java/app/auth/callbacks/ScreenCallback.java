/*
 * Carries the result of each network call back to the screen that started it, and also measures a
 * list child's edges for a RecyclerView LayoutManager. Each instance is built with a type code and
 * a target object. Every method switches on the type and casts the target to the one class that
 * branch expects, so a mismatched pair throws ClassCastException on first use. For screen calls,
 * onFailure and onResponse both first undo the screen's busy state, such as its flag, button,
 * spinner or refresh indicator. onResponse then tests the HTTP result, the body and a status
 * string before it updates views, session preferences or navigation, all directly on views and
 * Toasts, so callbacks have to arrive on the UI thread.
 */
package app.auth.callbacks;

import com.jaltevia.app.R;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.WalletTransactionAdapter;
import app.fragment.WalletFragment;
import app.settings.MultiActionClickListener;

import com.bumptech.glide.Glide;
import com.jaltevia.app.GameApp;
import com.jaltevia.app.model.BetResponse;
import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.model.GameSettingsResponse;
import com.jaltevia.app.model.QrResponse;
import com.jaltevia.app.model.TermsResponse;
import com.jaltevia.app.model.WalletResponse;
import com.jaltevia.app.model.YouTubeLinkResponse;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.more.ReferralActivity;
import com.jaltevia.app.ui.more.TermsActivity;
import com.jaltevia.app.ui.more.WatchVideoActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.ChangePasswordActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;
import com.jaltevia.app.ui.wallet.AddFundQrActivity;
import com.jaltevia.app.ui.wallet.AddFundUtrActivity;

import androidx.appcompat.app.AlertDialog;
import tasks.BackgroundTask;

import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.jaltevia.app.session.SessionManager;

/**
 * Shared Retrofit callback and child-bounds helper; {@code type} selects the screen or axis it serves.
 */
public final class ScreenCallback implements Callback {
    /**
     * Picks the branch in every method. For the bounds helpers, 0 means the horizontal axis and
     * any other value the vertical one. For the callbacks, 0 through 18 each name one screen, and
     * any other value, negative or above 18, falls to the wallet fragment branch. Type 0 therefore
     * expects a LayoutManager in the bounds helpers but a RegisterActivity in onResponse, so which
     * methods get called decides what target must be.
     */
    public final int type;

    /**
     * The object each branch casts and works on: a RecyclerView.LayoutManager for the bounds
     * helpers, otherwise the activity or fragment matching type. It is held by a plain reference,
     * so it stays reachable for as long as this callback is.
     */
    public final Object target;

    /**
     * Stores the pair as given, with no check that target fits type; a wrong pairing only shows up
     * as a ClassCastException when a method first casts it.
     */
    public ScreenCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Returns the end edge of a child, moving outward past its decoration inset and its margin.
     * Example with type 0: right 100, right inset 4 and right margin 8 give 112. The child's
     * layout params must be RecyclerView.LayoutParams and target its LayoutManager, or a cast throws.
     */
    public int getDecoratedEnd(View child) {
        // Type 0 measures along x and every other value along y. Vertical example: bottom 200,
        // bottom decoration 6 and bottom margin 10 give 216.
        switch (type) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                return child.getRight() + ((RecyclerView.LayoutManager) target).getRightDecorationWidth(child) + layoutParams.rightMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                return child.getBottom() + ((RecyclerView.LayoutManager) target).getBottomDecorationHeight(child) + layoutParams.bottomMargin;
            }
        }
    }

    /**
     * Returns the start edge of a child, moving outward past its decoration inset and margin, so
     * both are subtracted. Example with type 0: left 100, left inset 4 and left margin 8 give 88.
     * The same casts as getDecoratedEnd apply, so a child without RecyclerView.LayoutParams, or a
     * target that is not a LayoutManager, throws.
     */
    public int getDecoratedStart(View child) {
        switch (type) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                return child.getLeft() - ((RecyclerView.LayoutManager) target).getLeftDecorationWidth(child) - layoutParams.leftMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Vertical start: top 50, top decoration 2 and top margin 3 give 45. Together with
                // getDecoratedEnd this gives the child's full decorated span on the y axis.
                return child.getTop() - ((RecyclerView.LayoutManager) target).getTopDecorationHeight(child) - layoutParams.topMargin;
            }
        }
    }

    /**
     * Runs when the call could not complete, so there is no response to inspect. Most branches
     * return the screen to a state where the user can act again. They clear the screen's in-flight
     * flag, re-enable the submit button, put back its label, hide spinners or stop the refresh
     * indicator, and show a short network-error toast. Each branch's label text is the same one
     * the matching onResponse branch sets, so the button looks the same whichever way the call
     * ends.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (type) {
            case 0:
                // Only the static flag is cleared here, and the register screen gets no message.
                // onResponse clears the same flag before looking at the result, so the flag is
                // reset on every outcome.
                GameApp.noConnectionSuppressed = false;
                return;
            case 1:
                DelhiCopyPasteActivity delhiCopyPasteActivity = (DelhiCopyPasteActivity) target;
                // Clearing pending lets the next tap on submit start a new request; if it stayed
                // true the screen would remain blocked after a dropped connection. The entered
                // bets are not touched, so the user can submit them again.
                delhiCopyPasteActivity.pending = false;
                delhiCopyPasteActivity.submitButton.setEnabled(true);
                delhiCopyPasteActivity.submitButton.setText("Submit");
                Toast.makeText(delhiCopyPasteActivity, delhiCopyPasteActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                DelhiCrossingActivity delhiCrossingActivity = (DelhiCrossingActivity) target;
                delhiCrossingActivity.pending = false;
                delhiCrossingActivity.submitButton.setEnabled(true);
                delhiCrossingActivity.submitButton.setText("Submit");
                Toast.makeText(delhiCrossingActivity, delhiCrossingActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                DelhiHarufBettingActivity delhiHarufBettingActivity = (DelhiHarufBettingActivity) target;
                delhiHarufBettingActivity.pending = false;
                delhiHarufBettingActivity.submitButton.setEnabled(true);
                // Labels differ per screen and this one reads Submit Bet; keep it in step with the
                // text the matching onResponse branch writes.
                delhiHarufBettingActivity.submitButton.setText("Submit Bet");
                Toast.makeText(delhiHarufBettingActivity, delhiHarufBettingActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 4:
                DelhiJodiBettingActivity delhiJodiBettingActivity = (DelhiJodiBettingActivity) target;
                delhiJodiBettingActivity.pending = false;
                delhiJodiBettingActivity.submitButton.setEnabled(true);
                delhiJodiBettingActivity.submitButton.setText("Submit");
                Toast.makeText(delhiJodiBettingActivity, delhiJodiBettingActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 5:
                // The Mumbai screens clear isSubmitting the same way as pending on the Delhi
                // screens.
                MumbaiFullSangamActivity mumbaiFullSangamActivity = (MumbaiFullSangamActivity) target;
                mumbaiFullSangamActivity.isSubmitting = false;
                mumbaiFullSangamActivity.submitButton.setEnabled(true);
                mumbaiFullSangamActivity.submitButton.setText("Submit");
                Toast.makeText(mumbaiFullSangamActivity, mumbaiFullSangamActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                MumbaiHalfSangamActivity mumbaiHalfSangamActivity = (MumbaiHalfSangamActivity) target;
                mumbaiHalfSangamActivity.isSubmitting = false;
                mumbaiHalfSangamActivity.submitButton.setEnabled(true);
                mumbaiHalfSangamActivity.submitButton.setText("Submit");
                Toast.makeText(mumbaiHalfSangamActivity, mumbaiHalfSangamActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 7:
                MumbaiJodiDigitActivity mumbaiJodiDigitActivity = (MumbaiJodiDigitActivity) target;
                mumbaiJodiDigitActivity.isSubmitting = false;
                mumbaiJodiDigitActivity.submitButton.setEnabled(true);
                mumbaiJodiDigitActivity.submitButton.setText("Submit Bet");
                Toast.makeText(mumbaiJodiDigitActivity, mumbaiJodiDigitActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 8:
                MumbaiPannaActivity mumbaiPannaActivity = (MumbaiPannaActivity) target;
                mumbaiPannaActivity.isSubmitting = false;
                mumbaiPannaActivity.submitButton.setEnabled(true);
                mumbaiPannaActivity.submitButton.setText("✓  Submit Bet");
                Toast.makeText(mumbaiPannaActivity, mumbaiPannaActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 9:
                MumbaiSingleDigitActivity mumbaiSingleDigitActivity = (MumbaiSingleDigitActivity) target;
                mumbaiSingleDigitActivity.isSubmitting = false;
                mumbaiSingleDigitActivity.submitButton.setEnabled(true);
                mumbaiSingleDigitActivity.submitButton.setText("Submit Bet");
                Toast.makeText(mumbaiSingleDigitActivity, mumbaiSingleDigitActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            // Uses the same text as the unsuccessful-response path of case 10, with no
            // network-error message.
            case 10:
                Toast.makeText((ReferralActivity) target, "Share settings not configured", Toast.LENGTH_SHORT).show();
                return;
            // The terms screen only loses its spinner; the logo stays hidden and no message is
            // shown.
            case 11:
                ((TermsActivity) target).loadingBar.setVisibility(View.GONE);
                return;
            case 12:
                // Besides hiding the spinner, the empty view is shown so the list area is not left
                // blank.
                WatchVideoActivity watchVideoActivity = (WatchVideoActivity) target;
                watchVideoActivity.loadingBar.setVisibility(View.GONE);
                watchVideoActivity.emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(watchVideoActivity, watchVideoActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 13:
                // A failed device check is ignored.
                break;
            case 14:
                BankDetailsActivity bankDetailsActivity = (BankDetailsActivity) target;
                bankDetailsActivity.isSubmitting = false;
                bankDetailsActivity.submitButton.setEnabled(true);
                bankDetailsActivity.submitButton.setText("Update Now");
                Toast.makeText(bankDetailsActivity, bankDetailsActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                // This break leaves the switch and the method then ends, the same effect as the
                // return used by the other branches.
                break;
            case 15:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                changePasswordActivity.isSubmitting = false;
                changePasswordActivity.submitButton.setEnabled(true);
                changePasswordActivity.submitButton.setText("Change Password");
                Toast.makeText(changePasswordActivity, changePasswordActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 16:
                UpiDetailsActivity upiDetailsActivity = (UpiDetailsActivity) target;
                upiDetailsActivity.isSubmitting = false;
                upiDetailsActivity.submitButton.setEnabled(true);
                upiDetailsActivity.submitButton.setText("Update Now");
                Toast.makeText(upiDetailsActivity, upiDetailsActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 17:
                AddFundQrActivity addFundQrActivity = (AddFundQrActivity) target;
                addFundQrActivity.progressBar.setVisibility(View.GONE);
                // The refresh layout is null-checked before use while the progress bar is not, so
                // the progress bar must exist whenever this callback can fire.
                SwipeRefreshLayout swipeRefreshLayout = addFundQrActivity.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(addFundQrActivity, addFundQrActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                return;
            case 18:
                AddFundUtrActivity addFundUtrActivity = (AddFundUtrActivity) target;
                // The submit button may be null and is re-enabled only if present. This branch
                // shows a fixed English text instead of the network_error resource used elsewhere.
                View view = addFundUtrActivity.submitButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                Toast.makeText(addFundUtrActivity, "No internet connection", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Reached for every type not listed above. When the fragment is no longer
                // attached, requireContext would throw, so nothing is touched and the refresh
                // indicator stays as it was.
                WalletFragment walletFragment = (WalletFragment) target;
                if (walletFragment.isAdded()) {
                    walletFragment.swipeRefresh.setRefreshing(false);
                    Toast.makeText(walletFragment.requireContext(), walletFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * Runs when the server answered, whether with a 2xx or an error status. Retrofit leaves body()
     * null for non-2xx replies, so most branches treat a null body the same as an HTTP failure.
     * Each branch first undoes the screen's busy state. It then takes either a success path that
     * resets the form or shows data, or a failure path that shows the server's message or a
     * generic one.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Default toast text for a rejected bet. It is kept only when the server message is
        // exactly Error: 1000 and is otherwise replaced by the message itself. Example: message
        // Market closed shows Market closed, while message Error: 1000 shows Low Balance.
        String lowBalanceText = "Low Balance";
        // Default success dialog text for the branches that prefer a non-null server message;
        // cases 1, 2, 5 and 6 pass the literal directly and ignore the message.
        String successText = "Bet Placed Successfully!";
        String message;
        // One loop counter shared by the array-clearing loops in cases 3, 4 and 7. Only one case
        // runs per call, so it always starts at zero.
        int index = 0;
        switch (type) {
            case 0:
                // Cleared before the success test, so an error reply resets the flag as well.
                GameApp.noConnectionSuppressed = false;
                if (response.isSuccessful() && response.body() != null) {
                    // Writes refer_active into the session preferences and marks settings as
                    // loaded before posting task 10 to the UI thread, so both are in place when
                    // that task runs. If the callback already runs on the UI thread, runOnUiThread
                    // runs the task at once rather than queueing it. A non-2xx reply or missing
                    // body changes nothing here besides the flag.
                    SessionManager prefsHelper = ((RegisterActivity) target).session;
                    boolean referActive = ((GameSettingsResponse) response.body()).referActive;
                    prefsHelper.prefs.edit().putBoolean("refer_active", referActive).apply();
                    ((RegisterActivity) target).session.markSettingsLoaded();
                    ((RegisterActivity) target).runOnUiThread(new BackgroundTask(this, 10, response));
                }
                return;
            case 1:
                DelhiCopyPasteActivity delhiCopyPasteActivity = (DelhiCopyPasteActivity) target;
                // The flag, button and label are reset before the result is read, so every
                // response path, success or not, leaves the screen ready for another submit.
                delhiCopyPasteActivity.pending = false;
                delhiCopyPasteActivity.submitButton.setEnabled(true);
                delhiCopyPasteActivity.submitButton.setText("Submit");
                // Success needs a 2xx reply, a body and a status of exactly lowercase success.
                // This comparison is case-sensitive, unlike the equalsIgnoreCase used in cases 3,
                // 4 and 7 to 9. The dialog always shows the literal text, not the server's
                // message.
                if (response.isSuccessful() && response.body() != null && "success".equals(((BetResponse) response.body()).status)) {
                    delhiCopyPasteActivity.showBetSuccessDialog("Bet Placed Successfully!");
                    delhiCopyPasteActivity.refreshBalance();
                    // The bet list is cleared before refreshTable and updateTotal so both redraw
                    // from the empty list; calling them first would still show the old bets and
                    // total.
                    delhiCopyPasteActivity.bets.clear();
                    delhiCopyPasteActivity.numberInput.setText("");
                    delhiCopyPasteActivity.amountInput.setText("");
                    delhiCopyPasteActivity.refreshTable();
                    delhiCopyPasteActivity.updateTotal();
                    return;
                }
                // A null body, which covers any non-2xx reply, or a null message falls back to the
                // generic server error. A 2xx body with a status other than success and its own
                // message shows that message.
                if (response.body() == null || ((BetResponse) response.body()).message == null) {
                    message = delhiCopyPasteActivity.getString(R.string.error_server_generic);
                } else {
                    message = ((BetResponse) response.body()).message;
                }
                // The server reports an insufficient balance as "Error: 1000".
                if (!"Error: 1000".equals(message)) {
                    lowBalanceText = message;
                }
                Toast.makeText(delhiCopyPasteActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                DelhiCrossingActivity delhiCrossingActivity = (DelhiCrossingActivity) target;
                delhiCrossingActivity.pending = false;
                delhiCrossingActivity.submitButton.setEnabled(true);
                delhiCrossingActivity.submitButton.setText("Submit");
                // Same rules as case 1, but the crossing screen redraws its grid and total after
                // clearing the bets and only then empties the two inputs.
                if (response.isSuccessful() && response.body() != null && "success".equals(((BetResponse) response.body()).status)) {
                    delhiCrossingActivity.showBetSuccessDialog("Bet Placed Successfully!");
                    delhiCrossingActivity.refreshBalance();
                    delhiCrossingActivity.bets.clear();
                    delhiCrossingActivity.refreshGrid();
                    delhiCrossingActivity.updateTotal();
                    delhiCrossingActivity.numberInput.setText("");
                    delhiCrossingActivity.amountInput.setText("");
                    return;
                }
                if (response.body() == null || ((BetResponse) response.body()).message == null) {
                    message = delhiCrossingActivity.getString(R.string.error_server_generic);
                } else {
                    message = ((BetResponse) response.body()).message;
                }
                if (!"Error: 1000".equals(message)) {
                    lowBalanceText = message;
                }
                Toast.makeText(delhiCrossingActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                DelhiHarufBettingActivity delhiHarufBettingActivity = (DelhiHarufBettingActivity) target;
                delhiHarufBettingActivity.pending = false;
                delhiHarufBettingActivity.submitButton.setEnabled(true);
                delhiHarufBettingActivity.submitButton.setText("Submit Bet");
                // A non-2xx reply or missing body is handled first with the generic error, so the
                // later checks can read the body without a null test.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(delhiHarufBettingActivity, delhiHarufBettingActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                } else if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    // Status matches success in any letter case here. A non-null server message
                    // replaces the default dialog text and is shown as written.
                    if (((BetResponse) response.body()).message != null) {
                        successText = ((BetResponse) response.body()).message;
                    }
                    delhiHarufBettingActivity.showBetSuccessDialog(successText);
                    delhiHarufBettingActivity.refreshBalance();
                    // Both digit arrays are emptied. Each array and every element in it must be
                    // non-null, as neither is checked before setText.
                    for (EditText editText : delhiHarufBettingActivity.firstDigitInputs) {
                        editText.setText("");
                    }
                    EditText[] secondInputs = delhiHarufBettingActivity.secondDigitInputs;
                    int secondLength = secondInputs.length;
                    while (index < secondLength) {
                        secondInputs[index].setText("");
                        index++;
                    }
                    // The total label is set to a fixed zero text rather than recomputed from the
                    // cleared inputs.
                    delhiHarufBettingActivity.totalText.setText("₹ 0");
                    return;
                } else {
                    // A rejected bet with no message shows the generic error; otherwise the Error:
                    // 1000 mapping below applies as in case 1.
                    if (((BetResponse) response.body()).message == null) {
                        message = delhiHarufBettingActivity.getString(R.string.error_server_generic);
                    } else {
                        message = ((BetResponse) response.body()).message;
                    }
                    if (!"Error: 1000".equals(message)) {
                        lowBalanceText = message;
                    }
                    Toast.makeText(delhiHarufBettingActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                DelhiJodiBettingActivity delhiJodiBettingActivity = (DelhiJodiBettingActivity) target;
                delhiJodiBettingActivity.pending = false;
                delhiJodiBettingActivity.submitButton.setEnabled(true);
                delhiJodiBettingActivity.submitButton.setText("Submit");
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(delhiJodiBettingActivity, delhiJodiBettingActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is read once into a local here. The checks and outcomes match case 3,
                // but only the single array of jodi inputs is cleared.
                BetResponse betResponse = (BetResponse) response.body();
                if ("success".equalsIgnoreCase(betResponse.status)) {
                    String betMessage = betResponse.message;
                    if (betMessage != null) {
                        successText = betMessage;
                    }
                    delhiJodiBettingActivity.showBetSuccessDialog(successText);
                    delhiJodiBettingActivity.refreshBalance();
                    EditText[] jodiInputs = delhiJodiBettingActivity.jodiInputs;
                    int jodiLength = jodiInputs.length;
                    while (index < jodiLength) {
                        jodiInputs[index].setText("");
                        index++;
                    }
                    delhiJodiBettingActivity.totalText.setText("₹ 0");
                    return;
                }
                if (betResponse.message == null) {
                    message = delhiJodiBettingActivity.getString(R.string.error_server_generic);
                } else {
                    message = betResponse.message;
                }
                if (!"Error: 1000".equals(message)) {
                    lowBalanceText = message;
                }
                Toast.makeText(delhiJodiBettingActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                MumbaiFullSangamActivity mumbaiFullSangamActivity = (MumbaiFullSangamActivity) target;
                mumbaiFullSangamActivity.isSubmitting = false;
                mumbaiFullSangamActivity.submitButton.setEnabled(true);
                mumbaiFullSangamActivity.submitButton.setText("Submit");
                // Full sangam success clears the open and close panna fields and the amount. Like
                // cases 1 and 2 it needs the exact lowercase status and shows the literal success
                // text.
                if (response.isSuccessful() && response.body() != null && "success".equals(((BetResponse) response.body()).status)) {
                    mumbaiFullSangamActivity.showBetSuccessDialog("Bet Placed Successfully!");
                    mumbaiFullSangamActivity.refreshBalance();
                    mumbaiFullSangamActivity.openPannaInput.setText("");
                    mumbaiFullSangamActivity.closePannaInput.setText("");
                    mumbaiFullSangamActivity.amountInput.setText("");
                    return;
                }
                if (response.body() == null || ((BetResponse) response.body()).message == null) {
                    message = mumbaiFullSangamActivity.getString(R.string.error_server_generic);
                } else {
                    message = ((BetResponse) response.body()).message;
                }
                if (!"Error: 1000".equals(message)) {
                    lowBalanceText = message;
                }
                Toast.makeText(mumbaiFullSangamActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                return;
            case 6:
                MumbaiHalfSangamActivity mumbaiHalfSangamActivity = (MumbaiHalfSangamActivity) target;
                mumbaiHalfSangamActivity.isSubmitting = false;
                mumbaiHalfSangamActivity.submitButton.setEnabled(true);
                mumbaiHalfSangamActivity.submitButton.setText("Submit");
                // Half sangam follows case 5 step for step, clearing the same three fields.
                if (response.isSuccessful() && response.body() != null && "success".equals(((BetResponse) response.body()).status)) {
                    mumbaiHalfSangamActivity.showBetSuccessDialog("Bet Placed Successfully!");
                    mumbaiHalfSangamActivity.refreshBalance();
                    mumbaiHalfSangamActivity.openPannaInput.setText("");
                    mumbaiHalfSangamActivity.closePannaInput.setText("");
                    mumbaiHalfSangamActivity.amountInput.setText("");
                    return;
                }
                if (response.body() == null || ((BetResponse) response.body()).message == null) {
                    message = mumbaiHalfSangamActivity.getString(R.string.error_server_generic);
                } else {
                    message = ((BetResponse) response.body()).message;
                }
                if (!"Error: 1000".equals(message)) {
                    lowBalanceText = message;
                }
                Toast.makeText(mumbaiHalfSangamActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                return;
            case 7:
                MumbaiJodiDigitActivity mumbaiJodiDigitActivity = (MumbaiJodiDigitActivity) target;
                mumbaiJodiDigitActivity.isSubmitting = false;
                mumbaiJodiDigitActivity.submitButton.setEnabled(true);
                mumbaiJodiDigitActivity.submitButton.setText("Submit Bet");
                // Same three-way split as case 3: HTTP failure or no body, success status in any
                // letter case, or a rejected bet with its message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(mumbaiJodiDigitActivity, mumbaiJodiDigitActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                } else if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    if (((BetResponse) response.body()).message != null) {
                        successText = ((BetResponse) response.body()).message;
                    }
                    mumbaiJodiDigitActivity.showBetSuccessDialog(successText);
                    mumbaiJodiDigitActivity.refreshBalance();
                    EditText[] digitInputs = mumbaiJodiDigitActivity.digitInputs;
                    int digitLength = digitInputs.length;
                    // Only the digit inputs are cleared; no total label is reset on this screen.
                    while (index < digitLength) {
                        digitInputs[index].setText("");
                        index++;
                    }
                    return;
                } else {
                    if (((BetResponse) response.body()).message == null) {
                        message = mumbaiJodiDigitActivity.getString(R.string.error_server_generic);
                    } else {
                        message = ((BetResponse) response.body()).message;
                    }
                    if (!"Error: 1000".equals(message)) {
                        lowBalanceText = message;
                    }
                    Toast.makeText(mumbaiJodiDigitActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 8:
                MumbaiPannaActivity mumbaiPannaActivity = (MumbaiPannaActivity) target;
                mumbaiPannaActivity.isSubmitting = false;
                mumbaiPannaActivity.submitButton.setEnabled(true);
                mumbaiPannaActivity.submitButton.setText("✓  Submit Bet");
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(mumbaiPannaActivity, mumbaiPannaActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                } else if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    if (((BetResponse) response.body()).message != null) {
                        successText = ((BetResponse) response.body()).message;
                    }
                    mumbaiPannaActivity.showBetSuccessDialog(successText);
                    mumbaiPannaActivity.refreshBalance();
                    // Every EditText held as a value in bidInputs is emptied, in the map's own
                    // iteration order; the keys are not used.
                    for (EditText editText : mumbaiPannaActivity.bidInputs.values()) {
                        editText.setText("");
                    }
                    return;
                } else {
                    if (((BetResponse) response.body()).message == null) {
                        message = mumbaiPannaActivity.getString(R.string.error_server_generic);
                    } else {
                        message = ((BetResponse) response.body()).message;
                    }
                    if (!"Error: 1000".equals(message)) {
                        lowBalanceText = message;
                    }
                    Toast.makeText(mumbaiPannaActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 9:
                MumbaiSingleDigitActivity mumbaiSingleDigitActivity = (MumbaiSingleDigitActivity) target;
                mumbaiSingleDigitActivity.isSubmitting = false;
                mumbaiSingleDigitActivity.submitButton.setEnabled(true);
                mumbaiSingleDigitActivity.submitButton.setText("Submit Bet");
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(mumbaiSingleDigitActivity, mumbaiSingleDigitActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                } else if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    if (((BetResponse) response.body()).message != null) {
                        successText = ((BetResponse) response.body()).message;
                    }
                    mumbaiSingleDigitActivity.showBetSuccessDialog(successText);
                    mumbaiSingleDigitActivity.refreshBalance();
                    // Unlike the other screens, each input is null-checked, so the array may hold
                    // empty slots.
                    for (TextView textView : mumbaiSingleDigitActivity.digitInputs) {
                        if (textView != null) {
                            textView.setText("");
                        }
                    }
                    // The hint is reset to a fixed zero total rather than recomputed.
                    mumbaiSingleDigitActivity.amountHint.setText("Total: ₹0");
                    return;
                } else {
                    if (((BetResponse) response.body()).message == null) {
                        message = mumbaiSingleDigitActivity.getString(R.string.error_server_generic);
                    } else {
                        message = ((BetResponse) response.body()).message;
                    }
                    if (!"Error: 1000".equals(message)) {
                        lowBalanceText = message;
                    }
                    Toast.makeText(mumbaiSingleDigitActivity, lowBalanceText, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 10:
                // Share link and share text are stored only when non-null, so a missing field
                // keeps the value saved by an earlier load. share_append_id is written on every
                // successful reply. Each value goes through its own edit and apply.
                if (response.isSuccessful() && response.body() != null) {
                    GameSettingsResponse gameSettingsResponse = (GameSettingsResponse) response.body();
                    String shareLink = gameSettingsResponse.shareLink;
                    if (shareLink != null) {
                        ((ReferralActivity) target).session.prefs.edit().putString("share_link", shareLink).apply();
                    }
                    String shareText = gameSettingsResponse.shareText;
                    if (shareText != null) {
                        ((ReferralActivity) target).session.prefs.edit().putString("share_text", shareText).apply();
                    }
                    ReferralActivity referralActivity = (ReferralActivity) target;
                    SessionManager sessionManager = referralActivity.session;
                    sessionManager.prefs.edit().putBoolean("share_append_id", gameSettingsResponse.shareAppendId).apply();
                    // The share call gets the values from this reply, not the stored ones, with a
                    // null text or link replaced by an empty string. A null link therefore shares
                    // an empty link even if an older one was saved.
                    referralActivity.shareReferral(gameSettingsResponse.shareText != null ? gameSettingsResponse.shareText : "", gameSettingsResponse.shareLink != null ? gameSettingsResponse.shareLink : "", gameSettingsResponse.shareAppendId);
                    return;
                }
                // Reached for a non-2xx reply or a missing body, showing the same text as
                // onFailure.
                Toast.makeText((ReferralActivity) target, "Share settings not configured", Toast.LENGTH_SHORT).show();
                return;
            case 11:
                // The spinner is hidden on every path. The image is made visible and loaded with
                // Glide only when the reply carries a non-empty tcImageUrl; otherwise the screen
                // stays as it is with no message.
                TermsActivity termsActivity = (TermsActivity) target;
                termsActivity.loadingBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && ((TermsResponse) response.body()).tcImageUrl != null && !((TermsResponse) response.body()).tcImageUrl.isEmpty()) {
                    termsActivity.logoImage.setVisibility(View.VISIBLE);
                    Glide.with(termsActivity).load(((TermsResponse) response.body()).tcImageUrl).into(termsActivity.logoImage);
                    return;
                }
                return;
            case 12:
                WatchVideoActivity watchVideoActivity = (WatchVideoActivity) target;
                watchVideoActivity.loadingBar.setVisibility(View.GONE);
                // The adapter's list is replaced in place, cleared then refilled, so repeated
                // loads do not stack up entries, and notifyDataSetChanged redraws it. A reply
                // whose videos are null or empty shows the empty view instead.
                if (response.isSuccessful() && response.body() != null && ((YouTubeLinkResponse) response.body()).videos != null && !((YouTubeLinkResponse) response.body()).videos.isEmpty()) {
                    watchVideoActivity.videos.clear();
                    watchVideoActivity.videos.addAll(((YouTubeLinkResponse) response.body()).videos);
                    watchVideoActivity.adapter.notifyDataSetChanged();
                    watchVideoActivity.videoList.setVisibility(View.VISIBLE);
                    return;
                }
                watchVideoActivity.emptyView.setVisibility(View.VISIBLE);
                return;
            case 13:
                // A failed or bodiless device check does nothing, matching onFailure. The status
                // string is matched exactly, and only valid, inactive, pending and token_mismatch
                // cause any change; other values end in a bare return. For pending, only the
                // stored account status becomes Pending and the screen stays.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String status = ((DeviceCheckResponse) response.body()).status;
                if ("valid".equals(status)) {
                    PendingDashboardActivity pendingDashboardActivity = (PendingDashboardActivity) target;
                    // The account status is stored as Active before the home screen is started, so
                    // the session already holds it when that screen opens.
                    pendingDashboardActivity.session.setAccountStatus("Active");
                    Intent intent = new Intent(pendingDashboardActivity, HomeActivity.class);
                    // The home screen starts in a fresh task, and the pending dashboard cannot be
                    // reached with back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    pendingDashboardActivity.startActivity(intent);
                    return;
                } else if ("inactive".equals(status)) {
                    PendingDashboardActivity pendingDashboardActivity = (PendingDashboardActivity) target;
                    // The session is cleared before the dialog appears, so the user is signed out
                    // even if the dialog is never dismissed. The dialog cannot be cancelled with
                    // back or an outside tap. Its OK button is handled by DialogClickListener with
                    // code 3 and this callback.
                    pendingDashboardActivity.session.clearSession();
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(pendingDashboardActivity);
                    alertBuilder.setTitle("⛔ You Are Blocked");
                    alertBuilder.setMessage("Your account has been blocked by the admin.\nPlease contact support.");
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton("OK", new DialogClickListener(3, this));
                    alertBuilder.show();
                    return;
                } else if ("pending".equals(status)) {
                    ((PendingDashboardActivity) target).session.setAccountStatus("Pending");
                    return;
                } else if ("token_mismatch".equals(status)) {
                    PendingDashboardActivity pendingDashboardActivity = (PendingDashboardActivity) target;
                    // A token mismatch clears the session and opens the login screen with the same
                    // new-task and clear-task flags as the valid path, so back cannot return to
                    // the old screens.
                    pendingDashboardActivity.session.clearSession();
                    Intent intent = new Intent(pendingDashboardActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    pendingDashboardActivity.startActivity(intent);
                    return;
                } else {
                    return;
                }
            case 14:
                BankDetailsActivity bankDetailsActivity = (BankDetailsActivity) target;
                // Cases 14 to 16 share one shape. They reset the busy state, then toast the
                // server's message when the reply is 2xx with a message and the generic error
                // otherwise. They close the screen only if status is success in any letter case.
                // Example: a 2xx body with status Success and message null shows the generic error
                // text and still finishes.
                bankDetailsActivity.isSubmitting = false;
                bankDetailsActivity.submitButton.setEnabled(true);
                bankDetailsActivity.submitButton.setText("Update Now");
                if (response.isSuccessful() && response.body() != null && ((BetResponse) response.body()).message != null) {
                    message = ((BetResponse) response.body()).message;
                } else {
                    message = bankDetailsActivity.getString(R.string.error_server_generic);
                }
                Toast.makeText(bankDetailsActivity, message, Toast.LENGTH_SHORT).show();
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    bankDetailsActivity.finish();
                    return;
                }
                return;
            case 15:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                // Same rules as case 14; the label returns to Change Password.
                changePasswordActivity.isSubmitting = false;
                changePasswordActivity.submitButton.setEnabled(true);
                changePasswordActivity.submitButton.setText("Change Password");
                if (response.isSuccessful() && response.body() != null && ((BetResponse) response.body()).message != null) {
                    message = ((BetResponse) response.body()).message;
                } else {
                    message = changePasswordActivity.getString(R.string.error_server_generic);
                }
                Toast.makeText(changePasswordActivity, message, Toast.LENGTH_SHORT).show();
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    changePasswordActivity.finish();
                    return;
                }
                return;
            case 16:
                UpiDetailsActivity upiDetailsActivity = (UpiDetailsActivity) target;
                // Same rules as case 14 for the UPI screen, with the label back to Update Now.
                upiDetailsActivity.isSubmitting = false;
                upiDetailsActivity.submitButton.setEnabled(true);
                upiDetailsActivity.submitButton.setText("Update Now");
                if (response.isSuccessful() && response.body() != null && ((BetResponse) response.body()).message != null) {
                    message = ((BetResponse) response.body()).message;
                } else {
                    message = upiDetailsActivity.getString(R.string.error_server_generic);
                }
                Toast.makeText(upiDetailsActivity, message, Toast.LENGTH_SHORT).show();
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                    upiDetailsActivity.finish();
                    return;
                }
                return;
            case 17:
                AddFundQrActivity addFundQrActivity = (AddFundQrActivity) target;
                // Spinner and refresh indicator are stopped before the result is checked, so
                // neither stays on after any reply.
                addFundQrActivity.progressBar.setVisibility(View.GONE);
                SwipeRefreshLayout swipeRefreshLayout = addFundQrActivity.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(addFundQrActivity, addFundQrActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
                    return;
                }
                QrResponse qrResponse = (QrResponse) response.body();
                String qrUrl = qrResponse.qrUrl;
                // QR image and UPI block are shown independently. Each appears only when its field
                // is non-null and non-empty, so a reply may show either, both or neither.
                if (qrUrl != null && !qrUrl.isEmpty()) {
                    addFundQrActivity.qrImage.setVisibility(View.VISIBLE);
                    Glide.with(addFundQrActivity).load(qrResponse.qrUrl).into(addFundQrActivity.qrImage);
                }
                String upi = qrResponse.upi;
                if (upi != null && !upi.isEmpty()) {
                    addFundQrActivity.infoLayout.setVisibility(View.VISIBLE);
                    addFundQrActivity.statusText.setText(qrResponse.upi);
                    // The save button's listener gets this reply under action code 3, so it acts
                    // on the values just received. It is only set when a UPI value is present.
                    addFundQrActivity.saveButton.setOnClickListener(new MultiActionClickListener(this, 3, qrResponse));
                    return;
                }
                return;
            case 18:
                AddFundUtrActivity addFundUtrActivity = (AddFundUtrActivity) target;
                // The button is re-enabled on every path, before the result is read.
                View view = addFundUtrActivity.submitButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Any 2xx reply with a body shows the server message, or the text Submitted
                    // when it is null, even when its status is not success. Only a success status
                    // in any letter case then goes home.
                    Toast.makeText(addFundUtrActivity, ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : "Submitted", Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        Intent intent = new Intent(addFundUtrActivity, HomeActivity.class);
                        // An existing HomeActivity is reused and the activities above it are
                        // finished. The intent carries open_tab set to "wallet".
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("open_tab", "wallet");
                        addFundUtrActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Reached for a non-2xx reply or a missing body.
                Toast.makeText(addFundUtrActivity, "Request failed", Toast.LENGTH_SHORT).show();
                return;
            default:
                WalletFragment walletFragment = (WalletFragment) target;
                // Nothing is updated for a detached fragment, as in onFailure, and the refresh
                // indicator is left as it was.
                if (!walletFragment.isAdded()) {
                    return;
                }
                walletFragment.swipeRefresh.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    String wallet = ((WalletResponse) response.body()).wallet;
                    // A null wallet is stored as the string 0, so this reply never puts null into
                    // the session.
                    walletFragment.session.setWallet(wallet == null ? "0" : wallet);
                    // A non-empty transaction list hides balanceText and installs a fresh
                    // WalletTransactionAdapter built from it on each load. A null or empty list
                    // shows balanceText and leaves the current adapter in place. A non-2xx reply
                    // changes nothing besides the stopped refresh indicator.
                    if (((WalletResponse) response.body()).transactions != null && !((WalletResponse) response.body()).transactions.isEmpty()) {
                        walletFragment.balanceText.setVisibility(View.GONE);
                        walletFragment.recyclerView.setAdapter(new WalletTransactionAdapter(((WalletResponse) response.body()).transactions));
                        return;
                    }
                    walletFragment.balanceText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
