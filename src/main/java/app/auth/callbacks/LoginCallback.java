/*
 * Handles the login reply for LoginActivity. Both outcomes first restore the login button that
 * LoginButtonListener disabled; a successful call stores the member and, depending on the member
 * status, blocks the user with a dialog or moves to the home or pending dashboard screen in a new
 * task. Rejections and errors end in a toast.
 */
package app.auth.callbacks;

import com.jaltevia.app.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.model.LoginResponse;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jaltevia.app.session.SessionManager;

public final class LoginCallback implements Callback {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        LoginActivity loginActivity = this.activity;
        loginActivity.loginButton.setEnabled(true);
        loginActivity.loginButton.setText(loginActivity.getString(R.string.login));
        Toast.makeText(loginActivity, loginActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        LoginActivity loginActivity = this.activity;
        loginActivity.loginButton.setEnabled(true);
        loginActivity.loginButton.setText(loginActivity.getString(R.string.login));
        if (response.isSuccessful() && response.body() != null) {
            LoginResponse loginResponse = (LoginResponse) response.body();
            // Success needs status "success" in any letter case and non-null member data;
            // otherwise the server message, or "Login failed", is shown as a toast.
            if ("success".equalsIgnoreCase(loginResponse.status) && loginResponse.memberData != null) {
                SessionManager sessionManager = loginActivity.session;
                int memberId = loginResponse.memberData.memberId;
                String memberName = loginResponse.memberData.memberName;
                String memberMobile = loginResponse.memberData.memberMobile;
                String authToken = loginResponse.authToken;
                // A missing token is stored as an empty string.
                if (authToken == null) {
                    authToken = "";
                }
                // The member is saved before the status check, so it is stored even when the
                // account turns out to be Inactive.
                sessionManager.saveMember(memberId, memberName, memberMobile, authToken);
                // A missing status counts as Active and so leads to HomeActivity.
                String memberStatus = loginResponse.memberStatus != null ? loginResponse.memberStatus : "Active";
                if ("Inactive".equalsIgnoreCase(memberStatus)) {
                    // OK has no listener, so the dialog only closes and the user stays on the
                    // login screen; the status is not saved on this path.
                    new AlertDialog.Builder(loginActivity).setTitle("\u26d4 Account Blocked").setMessage("Your account has been blocked by the admin.\nPlease contact support.").setCancelable(false).setPositiveButton("OK", null).show();
                    return;
                }
                loginActivity.session.saveMemberStatus(memberStatus);
                Class cls = "Pending".equalsIgnoreCase(memberStatus) ? PendingDashboardActivity.class : HomeActivity.class;
                GameApp.noConnectionSuppressed = false;
                Intent intent = new Intent(loginActivity, cls);
                // The new task clears the back stack, and finishing the login screen as well keeps
                // back from returning to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginActivity.startActivity(intent);
                loginActivity.finish();
                return;
            }
            String message = loginResponse.message != null ? loginResponse.message : "Login failed";
            Toast.makeText(loginActivity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(loginActivity, loginActivity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
        }
    }
}
