/*
 * Completes a registration request by storing the new member's session and moving to the right
 * start screen. Both callbacks first restore the register button on the owning RegisterActivity. A
 * successful reply is saved through SessionManager (identity and token, then member status). The
 * status then picks HomeActivity or PendingDashboardActivity. Any other outcome leaves the user on
 * the form with a toast.
 */
package app.auth.callbacks;

import com.jaltevia.app.R;
import android.content.Intent;
import android.widget.Toast;

import com.jaltevia.app.model.RegisterResponse;
import com.jaltevia.app.session.SessionManager;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterCallback implements Callback {
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setText(this.activity.getString(R.string.register));
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setText(this.activity.getString(R.string.register));
        if (response.isSuccessful() && response.body() != null) {
            RegisterResponse registerResponse = (RegisterResponse)response.body();
            // Unlike ReferralCallback, this status check ignores case, so "Success" or "SUCCESS"
            // also pass. A reply with no memberData is treated as a failure even when the status
            // says success.
            if ("success".equalsIgnoreCase(registerResponse.status) && registerResponse.memberData != null) {
                SessionManager session = this.activity.session;
                int memberId = registerResponse.memberData.memberId;
                String memberName = registerResponse.memberData.memberName;
                String memberMobile = registerResponse.memberData.memberMobile;
                String authToken = registerResponse.authToken;
                // A missing token is stored as an empty string so saveSession never receives null.
                String token = authToken != null ? authToken : "";
                session.saveSession(memberId, memberName, memberMobile, token);
                // When the server sends no memberStatus, "Pending" is stored. Only a value equal
                // to "Active", ignoring case, leads to HomeActivity.
                String memberStatus = registerResponse.memberStatus != null ? registerResponse.memberStatus : "Pending";
                this.activity.session.saveMemberStatus(memberStatus);
                Class target = "Active".equalsIgnoreCase(memberStatus) ? HomeActivity.class : PendingDashboardActivity.class;
                Intent intent = new Intent(this.activity, target);
                // Clearing the task removes RegisterActivity from the back stack, so Back cannot
                // return to the form after registering.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                String message = registerResponse.message != null ? registerResponse.message : "Registration failed";
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx code or an empty body shows the generic server error, not the server's own
            // message.
            Toast.makeText(this.activity, this.activity.getString(R.string.error_server_generic), Toast.LENGTH_SHORT).show();
        }
    }
}
