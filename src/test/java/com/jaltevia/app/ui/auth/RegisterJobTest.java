/*
 * Exercises RegisterActivity, reached from the login form's Register button or launched directly.
 * A valid submission with a referral ends on the pending dashboard, and the member and session are
 * checked against the server's records. Form mistakes and a taken mobile number are refused, and
 * an unknown referral raises a dialog whose positive button registers the member without one. The
 * last test times the device check that holds the form and shows that a blocked device never gets
 * a working form.
 */
package com.jaltevia.app.ui.auth;

import android.content.DialogInterface;
import android.provider.Settings;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.session.SessionManager;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: registering a member from the login form's link. */
public class RegisterJobTest extends JobHarness {
    /**
     * The form is ready only once submitButton is set, which happens after the device check.
     * Waiting for it keeps submit() from clicking a form that is not ready.
     */
    private static RegisterActivity registerFromLogin() {
        LoginActivity login = LoginJobTest.loginForm();
        click(login, R.id.btnRegister);
        RegisterActivity register = (RegisterActivity) next(login);
        waitFor("the register form", () -> register.submitButton != null);
        return register;
    }

    /**
     * An empty referral string stands for registering with no referral code.
     */
    private static void submit(RegisterActivity register, String name, String mobile, String password, String referral) {
        type(register, R.id.etName, name);
        type(register, R.id.etMobile, mobile);
        type(register, R.id.etPassword, password);
        type(register, R.id.etReferral, referral);
        click(register, R.id.btnRegister);
    }

    @Test
    public void newMemberWithAReferralWaitsForApproval() {
        RegisterActivity register = registerFromLogin();
        submit(register, "Asha Rani", "9123456789", "5678", "1001");
        waitFor("the next screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(PendingDashboardActivity.class, next(register).getClass());
        // The server stores the new member as "Pending" with the referrer's id 1001. The session
        // must hold that same id and token, so the app's saved credentials match the server's.
        State.Member member = state.memberByMobile("9123456789");
        assertEquals("Pending", member.status);
        assertEquals(1001, member.referredBy);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals(member.id, session.getMemberId());
        assertEquals(member.token, session.getAuthToken());
        assertEquals("Pending", session.prefs.getString("member_status", ""));
    }

    @Test
    public void registerRefusesBadFormsAndAnUnknownReferral() {
        RegisterActivity register = registerFromLogin();
        // An empty name is refused on the form itself, and the error is shown on the name field.
        submit(register, "", "9123456789", "5678", "");
        assertEquals("Enter your name", String.valueOf(register.nameInput.getError()));
        // A two-character password is below the four-character minimum.
        submit(register, "Asha Rani", "9123456789", "12", "");
        assertEquals("Minimum 4 characters required", String.valueOf(register.passwordInput.getError()));
        // The form passes this time, but 9876543210 already belongs to a member in the server's
        // data, so the refusal comes back as the server's toast.
        submit(register, "Asha Rani", "9876543210", "5678", "");
        waitFor("the server's refusal", () -> "Mobile number already registered".equals(toast()));

        submit(register, "Asha Rani", "9123456789", "5678", "999");
        waitFor("the referral dialog", () -> dialog() != null);
        assertTrue(dialogText(dialog()).contains("Invalid Referral Code"));
        assertTrue(dialogText(dialog()).contains("\"999\" does not exist"));
        // While the referral dialog is open, no member has been created for the mobile.
        assertNull(state.memberByMobile("9123456789"));
        // Confirming the dialog registers the member anyway, and referredBy 0 means no referrer
        // was recorded.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("the next screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(0, state.memberByMobile("9123456789").referredBy);
    }

    @Test
    public void deviceCheckHoldsTheFormSixSecondsAtMostAndABlockedDeviceIsStopped() {
        RegisterActivity register;
        // While the test holds the stand-in's data, the stand-in answers nothing.
        synchronized (state) {
            register = launch(RegisterActivity.class);
            // With the server held silent, the form is still unbuilt at 5.9 s.
            advance(5900);
            assertNull(register.submitButton);
            // At exactly 6 s the form is built even though no device answer arrived, so the check
            // waits 6 s at most.
            advance(100);
            assertTrue(register.submitButton.hasOnClickListeners());
        }

        // Setting ANDROID_ID to the id the server blocks makes this launch's device check come
        // back blocked.
        Settings.Secure.putString(register.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        state.blockDevice("device-7");
        RegisterActivity blocked = launch(RegisterActivity.class);
        waitFor("the blocked dialog", () -> dialog() != null);
        assertTrue(dialogText(dialog()).contains("Device Blocked"));
        // A blocked device never gets a submit button, and the dialog's button closes the screen.
        assertNull(blocked.submitButton);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(blocked.isFinishing());
    }
}
