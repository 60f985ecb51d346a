/*
 * Shows the wallet balance and transaction list, and requests fresh wallet data every time the
 * fragment resumes. onCreateView binds the views, creates the session, and wires the add-fund
 * button, the withdraw button and pull-to-refresh. loadTransactions then sends the member id and
 * routes the reply through a CallbackDispatcher that wraps a ScreenCallback. Requests are tracked
 * in pendingCalls and cancelled when the view is destroyed.
 */
package app.fragment;

import app.auth.callbacks.ScreenCallback;

import android.content.Context;
import android.os.Bundle;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.CallbackDispatcher;
import listeners.RefreshListener;
import network.ApiClient;
import retrofit2.Call;
import com.jaltevia.app.session.SessionManager;

public class WalletFragment extends Fragment {
    public TextView balanceText;
    /**
     * Every wallet request is added here so onDestroyView() can cancel it. Entries are never removed on
     * completion; the list only empties in onDestroyView().
     */
    public final ArrayList<Call> pendingCalls = new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public SessionManager session;

    public void loadTransactions() {
        JsonObject request = new JsonObject();
        // Reads the session created in onCreateView, so this must not run before the view exists.
        // onResume always follows onCreateView in the fragment lifecycle.
        request.addProperty("member_id", Integer.valueOf(this.session.getMemberId()));
        Call call = ApiClient.getService().fetchWallet(request);
        ScreenCallback callback = new ScreenCallback(19, this);
        // The call is recorded before it is enqueued, so a cancel in onDestroyView() also covers a request
        // that is still in flight.
        this.pendingCalls.add(call);
        call.enqueue(new CallbackDispatcher(this, 8, callback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallet, container, false);
        Context context = requireContext();
        this.session = new SessionManager(context);
        this.balanceText = root.findViewById(R.id.walletBalance);
        this.recyclerView = root.findViewById(R.id.recyclerTransactions);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        View btnAddFund = root.findViewById(R.id.btnAddFund);
        View btnWithdraw = root.findViewById(R.id.btnWithdraw);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        View loaderIcon = root.findViewById(R.id.walletLoaderIcon);
        // The loader icon is optional. Its animation starts only when its background is an
        // AnimationDrawable, and any other background is left alone.
        if (loaderIcon != null && loaderIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) loaderIcon.getBackground()).start();
        }

        // WalletClickListener index 0 opens AddFundActivity and index 1 opens WithdrawActivity.
        btnAddFund.setOnClickListener(new WalletClickListener(this, 0));
        btnWithdraw.setOnClickListener(new WalletClickListener(this, 1));
        this.swipeRefresh.setOnRefreshListener(new RefreshListener(7, this));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Iterator<Call> it = this.pendingCalls.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        // Cleared after cancelling, so a later onResume tracks only its own new calls and finished
        // calls are not cancelled again.
        this.pendingCalls.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Transactions are reloaded every time onResume() runs, adding a new tracked call each time.
        loadTransactions();
    }
}
