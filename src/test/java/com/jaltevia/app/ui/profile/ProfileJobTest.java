/*
 * Exercises the profile screen, the bank, UPI and password forms it leads to, and logout.
 * profileFromDrawer opens Home as member 1001 and lets a test change the server state. It then
 * opens the profile and waits until the server's data is shown. Form tests type into fields,
 * submit, and then read toasts and the shared state to see what was accepted. Refused input must
 * leave the state unchanged and the form free to submit again. After a save, the same form opened
 * from the drawer comes up filled and locked. The password test ends by logging out and logging
 * back in, which shows that the new password is the one stored.
 */
package com.jaltevia.app.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.session.SessionManager;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44-48: profile, bank details, UPI details, change password and logout from the profile. */
public class ProfileJobTest extends JobHarness {

    /** The drawer opens the profile, which shows the server's name, mobile and balance. */
    private ProfileActivity profileFromDrawer() {
        // Same as below, with no change to the state.
        return profileFromDrawer(() -> { });
    }

    /** As above, with {@code change} made to the stand-in's data while Home is on screen. */
    private ProfileActivity profileFromDrawer(Runnable change) {
        loggedInAs(1001);
        HomeActivity home = launch(HomeActivity.class);
        // The change runs after Home has loaded but before the profile opens, so the profile's own
        // fetch sees it.
        change.run();
        click(home, R.id.navProfile);
        ProfileActivity profile = (ProfileActivity) next(home);
        // profileData being set is not enough: the balance must also show the member's wallet as
        // it is now, so any change made above has reached the screen before the test reads it.
        waitFor("profile", () -> profile.profileData != null && text(profile, R.id.balance_text).contains(String.valueOf(state.member(1001).wallet)));
        return profile;
    }

    /** The screen that a tap on {@code id} starts. */
    private static String opens(Activity from, int id) {
        click(from, id);
        // getNextStartedActivity also takes the intent off the queue, so each call reads the
        // screen that its own tap started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileShowsTheMemberAndItsButtonsOpenTheirScreens() {
        ProfileActivity profile = profileFromDrawer(() -> {
            state.member(1001).name = "Ravi K";
            state.setWallet(1001, 7250);
        });
        // The balance shows setWallet's 7250 and the name is the changed one; both came from the
        // server after the change.
        assertEquals("Balance: ₹7250", text(profile, R.id.balance_text));
        assertEquals("Ravi K", text(profile, R.id.name_text));
        assertEquals("Ravi K", text(profile, R.id.input_username));
        assertEquals("9876543210", text(profile, R.id.input_mobile));
        assertEquals("1001", text(profile, R.id.input_member_id));
        // The password field shows a mask, not the PIN itself.
        assertEquals("****", text(profile, R.id.input_password));

        // The bank, UPI and password cards open their screens in the tests below; these two buttons hand the tap to a card.
        assertEquals(BankDetailsActivity.class.getName(), opens(profile, R.id.btn_invite_friend));
        assertEquals(ChangePasswordActivity.class.getName(), opens(profile, R.id.button_live));
    }

    @Test
    public void logoutAsksFirstThenReturnsToLogin() {
        ProfileActivity profile = profileFromDrawer();
        // This button brings up the logout confirmation; answering No must keep the session and
        // start nothing.
        click(profile, R.id.btn_change_password);
        assertTrue(dialogText(dialog()).contains("Are you sure you want to logout?"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new SessionManager(profile).isLoggedIn());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // text_help brings up the same confirmation; confirming it clears the session, finishes
        // the profile and opens login.
        click(profile, R.id.text_help);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new SessionManager(profile).isLoggedIn());
        assertTrue(profile.isFinishing());
        Activity login = next(profile);
        assertEquals(LoginActivity.class, login.getClass());
        // The view with this numeric id, which the password test below clicks to log in, is on
        // screen.
        assertTrue(login.findViewById(2131296386).isShown());
    }

    @Test
    public void bankDetailsAreSavedThenTheFormIsLocked() {
        ProfileActivity profile = profileFromDrawer();
        // btn_statement opens the bank form.
        click(profile, R.id.btn_statement);
        BankDetailsActivity bank = (BankDetailsActivity) next(profile);
        type(bank, R.id.input_account_holder, "Ravi Kumar");
        type(bank, R.id.input_account_number, "123456789012");
        type(bank, R.id.input_ifsc, "sbin0001234");
        type(bank, R.id.input_bank_name, "SBI");
        type(bank, R.id.input_branch_name, "Karol Bagh");
        click(bank, R.id.btn_submit);
        // The screen finishes only once the save has gone through, so this wait covers the round
        // trip.
        waitFor("saved", bank::isFinishing);
        assertEquals("Bank details saved", toast());
        State.Member m = state.member(1001);
        // The IFSC typed in lower case is stored upper-cased; the other fields are stored as
        // typed.
        assertEquals("Ravi Kumar|123456789012|SBIN0001234|SBI|Karol Bagh", String.join("|", m.holder, m.account, m.ifsc, m.bank, m.branch));

        // From the drawer the saved account fills and locks the form; a tap sends nothing.
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.navBankDetails);
        BankDetailsActivity again = (BankDetailsActivity) next(home);
        // hasSavedAccount turns true once the saved account has been loaded into the form and the
        // form is locked.
        waitFor("locked", () -> again.hasSavedAccount);
        assertEquals("123456789012", text(again, R.id.input_account_number));
        assertEquals("Karol Bagh", text(again, R.id.input_branch_name));
        assertFalse(again.findViewById(R.id.input_ifsc).isEnabled());
        assertFalse(again.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(again.findViewById(R.id.bank_details_layout).isShown());
        ShadowToast.reset();
        type(again, R.id.input_account_number, "999999999999");
        click(again, R.id.btn_submit);
        // Submitting a locked form shows no toast and starts no request, even after a field has
        // been typed into.
        assertNull(toast());
        assertFalse(again.isSubmitting);
    }

    @Test
    public void bankFieldChecksRefuseBadInput() {
        loggedInAs(1001);
        BankDetailsActivity bank = launch(BankDetailsActivity.class);
        // Each case has one bad field, and c[4] is the toast it should give: a blank bank name, an
        // 8-digit account number where 9 to 18 digits are allowed, an IFSC unlike the sample in
        // its message, and a holder name containing a digit.
        String[][] cases = {
                {"Ravi Kumar", "123456789012", "SBIN0001234", "", "Fill all required fields"},
                {"Ravi Kumar", "12345678", "SBIN0001234", "SBI", "Invalid account number (9-18 digits only)"},
                {"Ravi Kumar", "123456789", "SBIN1234567", "SBI", "Invalid IFSC code (eg: SBIN0001234)"},
                {"Ravi1", "123456789", "SBIN0001234", "SBI", "Invalid name — only letters allowed"}};
        for (String[] c : cases) {
            type(bank, R.id.input_account_holder, c[0]);
            type(bank, R.id.input_account_number, c[1]);
            type(bank, R.id.input_ifsc, c[2]);
            type(bank, R.id.input_bank_name, c[3]);
            click(bank, R.id.btn_submit);
            assertEquals(c[4], toast());
            // A refused form never starts a request, so isSubmitting stays false after every case.
            assertFalse(bank.isSubmitting);
        }
        // The member's account is still empty: none of the cases reached the server.
        assertEquals("", state.member(1001).account);
    }

    @Test
    public void upiDetailsAreSavedThenTheFormIsLocked() {
        ProfileActivity profile = profileFromDrawer();
        // button_rate_us opens the UPI form.
        click(profile, R.id.button_rate_us);
        UpiDetailsActivity upi = (UpiDetailsActivity) next(profile);
        type(upi, R.id.input_upi_id, "9876543210");
        type(upi, R.id.input_upi_name, "ravi.k-1@okaxis");
        click(upi, R.id.btn_submit);
        waitFor("saved", upi::isFinishing);
        assertEquals("UPI details saved", toast());
        State.Member m = state.member(1001);
        // input_upi_id, input_upi_name and input_upi_phone are stored as paytm, gpay and phonepe;
        // the third field was left untouched and is stored empty.
        assertEquals("9876543210|ravi.k-1@okaxis|", m.paytm + "|" + m.gpay + "|" + m.phonepe);

        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.navUpiDetails);
        UpiDetailsActivity again = (UpiDetailsActivity) next(home);
        waitFor("locked", () -> again.hasSavedUpi);
        assertEquals("ravi.k-1@okaxis", text(again, R.id.input_upi_name));
        assertFalse(again.findViewById(R.id.input_upi_phone).isEnabled());
        assertFalse(again.findViewById(R.id.btn_submit).isEnabled());
        ShadowToast.reset();
        type(again, R.id.input_upi_phone, "9123456789");
        click(again, R.id.btn_submit);
        assertNull(toast());
        // The number typed into the locked form was never sent.
        assertEquals("", state.member(1001).phonepe);
    }

    @Test
    public void upiFieldChecksRefuseBadInput() {
        loggedInAs(1001);
        UpiDetailsActivity upi = launch(UpiDetailsActivity.class);
        // The columns are the three fields and the expected toast. With all fields blank, the form
        // asks for at least one. A 10-digit number starting with 5 is refused as a mobile. A valid
        // first field lets the space in the second be caught. 46 x's plus "@paytm" makes 52
        // characters, over 50. A dot after the @ is refused, although the saved "ravi.k-1@okaxis"
        // shows that a dot and a hyphen before it are allowed.
        String[][] cases = {
                {"", "", "", "Enter at least one UPI / mobile number"},
                {"5876543210", "", "", "Paytm: Enter 10-digit mobile or valid UPI ID (eg: number@paytm)"},
                {"9876543210", "a b@x", "", "Google Pay: Invalid characters"},
                {"", "", "x".repeat(46) + "@paytm", "PhonePe: Too long (max 50 chars)"},
                {"", "name@ok.axis", "", "Google Pay: Enter 10-digit mobile or valid UPI ID (eg: number@paytm)"}};
        for (String[] c : cases) {
            type(upi, R.id.input_upi_id, c[0]);
            type(upi, R.id.input_upi_name, c[1]);
            type(upi, R.id.input_upi_phone, c[2]);
            click(upi, R.id.btn_submit);
            assertEquals(c[3], toast());
        }
        // isSubmitting stays false because every case was refused before any request.
        assertFalse(upi.isSubmitting);
        // paytm is still empty, so none of the cases was saved.
        assertEquals("", state.member(1001).paytm);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        ProfileActivity profile = profileFromDrawer();
        click(profile, R.id.btn_reports);
        ChangePasswordActivity change = (ChangePasswordActivity) next(profile);
        // The member's PIN is 1234, so 9999 passes the form's own checks and is refused only after
        // the request returns; the button then comes back for another try.
        type(change, R.id.input_current_password, "9999");
        type(change, R.id.input_new_password, "secret6");
        type(change, R.id.input_confirm_password, "secret6");
        click(change, R.id.btn_submit);
        waitFor("refused", () -> "Old password is incorrect".equals(toast()));
        assertFalse(change.isFinishing());
        assertTrue(change.findViewById(R.id.btn_submit).isEnabled());

        // Only the current password changes; the new and confirm fields still hold secret6.
        type(change, R.id.input_current_password, "1234");
        click(change, R.id.btn_submit);
        waitFor("changed", change::isFinishing);
        assertEquals("Password changed successfully", toast());

        click(profile, R.id.text_help);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Logging out from the profile leads to the login form. There, with member 1001's mobile,
        // the old PIN must now fail and the new password succeed.
        LoginActivity login = (LoginActivity) next(profile);
        type(login, 2131296553, "9876543210");
        type(login, 2131296561, "1234");
        click(login, 2131296386);
        waitFor("old password refused", () -> "Invalid mobile number or PIN".equals(toast()));
        // No screen starts after a refused login.
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, 2131296561, "secret6");
        click(login, 2131296386);
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, next(login).getClass());
    }

    @Test
    public void passwordChecksRefuseBadInput() {
        loggedInAs(1001);
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        // The columns are current, new, confirm and the expected toast: a blank new password, two
        // that differ, and a matching one of 5 characters where at least 6 are needed.
        String[][] cases = {
                {"1234", "", "abcdef", "Fill all fields"},
                {"1234", "abcdef", "abcdeg", "Passwords do not match"},
                {"1234", "abc12", "abc12", "Password must be at least 6 characters"}};
        for (String[] c : cases) {
            type(change, R.id.input_current_password, c[0]);
            type(change, R.id.input_new_password, c[1]);
            type(change, R.id.input_confirm_password, c[2]);
            click(change, R.id.btn_submit);
            assertEquals(c[3], toast());
        }
        assertFalse(change.isSubmitting);
        // None of the refused cases changed the stored PIN.
        assertEquals("1234", state.member(1001).pin);

        // No reply: the form is usable again and says so.
        server.stop();
        type(change, R.id.input_new_password, "abcdef");
        type(change, R.id.input_confirm_password, "abcdef");
        click(change, R.id.btn_submit);
        // The button is disabled while the request is out, so a second submit cannot start.
        assertFalse(change.findViewById(R.id.btn_submit).isEnabled());
        waitFor("failure", () -> change.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(change.getString(R.string.network_error), toast());
        // After the failure, the button is enabled again, its label is restored and isSubmitting
        // is cleared.
        assertEquals("Change Password", text(change, R.id.btn_submit));
        assertFalse(change.isSubmitting);
    }
}
