/*
 * Checks the dashboard that a member with Pending status lands on, its session check that runs
 * again on resume, and three tools it opens: an EMI calculator, a currency converter and a
 * passport-photo maker. dashboard() logs in member 1002 and lets LoginActivity route to the
 * dashboard. It then rebuilds that intent under an ActivityController, so that tests can pause and
 * resume the screen to re-run the check. tool() reaches the converter and the photo tool through
 * the dashboard's list dialog. Tests change the shared state (approval, token, blocking, rates),
 * then resume or relaunch and check how the screens react.
 */
package com.jaltevia.app.ui.pending;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.session.SessionManager;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: the pending dashboard, its session check and its three tools. */
public class PendingDashboardJobTest extends JobHarness {
    /** The dashboard a saved Pending login opens from the start, with its first session check answered. */
    private ActivityController<PendingDashboardActivity> dashboard() {
        // Member 1002 is saved as a Pending login, so LoginActivity routes straight to the
        // dashboard instead of staying on its form.
        loggedInAs(1002);
        LoginActivity login = launch(LoginActivity.class);
        // The dashboard is rebuilt from the intent LoginActivity started, under a controller;
        // setup takes it through create, start and resume as a normal launch would.
        ActivityController<PendingDashboardActivity> controller = Robolectric.buildActivity(
                PendingDashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // pendingCalls emptying marks the first session check as answered, so each test starts
        // from a settled screen and any later check comes only from its own resume.
        waitFor("the session check", () -> controller.get().pendingCalls.isEmpty());
        return controller;
    }

    /** Picks item {@code which} of the dashboard's tools list. */
    private static Activity tool(PendingDashboardActivity dashboard, int which) {
        click(dashboard, R.id.startSkillText);
        ((AlertDialog) dialog()).getListView().performItemClick(null, which, which);
        // Running the main looper's queued work lets the item click's handling finish before next
        // reads what it started.
        shadowOf(Looper.getMainLooper()).idle();
        return next(dashboard);
    }

    @Test
    public void pendingMemberWaitsOnTheDashboardUntilApproved() throws Exception {
        ActivityController<PendingDashboardActivity> controller = dashboard();
        PendingDashboardActivity dashboard = controller.get();
        assertEquals("Sita Devi", text(dashboard, R.id.userNameText));
        // While the member is pending, the screen shows a local HTML game from the app's assets;
        // the next line checks that those asset files exist.
        assertEquals("file:///android_asset/games/chess/index.html", shadowOf(dashboard.webView).getLastLoadedUrl());
        assertTrue(RuntimeEnvironment.getApplication().getAssets().list("games/chess").length > 0);
        // The member stays on this screen: the check found no reason to move to another one.
        assertEquals(null, shadowOf(dashboard).peekNextStartedActivity());

        // Back asks before exiting instead of closing at once; dismissing the dialog leaves the
        // screen running.
        dashboard.onBackPressed();
        assertTrue(dialogText(dialog()).contains("Exit App"));
        dialog().dismiss();

        state.approve(1002);
        // Pausing and resuming re-runs the session check. It now finds the member approved, moves
        // to Home and stores the new status in the session preferences.
        controller.pause().resume();
        waitFor("home", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, startedFrom(dashboard));
        assertEquals("Active", new SessionManager(dashboard).prefs.getString("member_status", ""));

        dashboard.onBackPressed();
        // The positive button of the exit dialog finishes the dashboard.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void sessionCheckLogsOutAnotherDevicesLoginOrABlockedMember() throws Exception {
        ActivityController<PendingDashboardActivity> controller = dashboard();
        // A new token for the member makes the saved one stale, as a login from elsewhere would;
        // the next check clears the session and returns to login.
        state.newToken(state.member(1002));
        controller.pause().resume();
        waitFor("the logout", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, startedFrom(controller.get()));
        assertFalse(new SessionManager(controller.get()).isLoggedIn());

        ActivityController<PendingDashboardActivity> blocked = dashboard();
        state.deactivate(1002);
        blocked.pause().resume();
        // A deactivated member gets a dialog rather than a redirect; the session is already
        // cleared while the dialog shows, and only its positive button opens login.
        waitFor("the blocked dialog", () -> dialog() != null);
        assertTrue(dialogText(dialog()).contains("You Are Blocked"));
        assertFalse(new SessionManager(blocked.get()).isLoggedIn());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class, startedFrom(blocked.get()));
    }

    @Test
    public void emiCalculatorGivesTheMonthlyPaymentAndItsSchedule() {
        PendingDashboardActivity dashboard = dashboard().get();
        click(dashboard, R.id.startGameText);
        EmiCalculatorActivity emi = (EmiCalculatorActivity) next(dashboard);
        click(emi, R.id.calculateBtn);
        // Empty fields are refused before any calculation runs, and the result card stays hidden.
        assertEquals("Please fill all fields", toast());
        assertEquals(View.GONE, emi.resultCard.getVisibility());

        type(emi, R.id.principalInput, "100000");
        type(emi, R.id.rateInput, "12");
        type(emi, R.id.tenureInput, "12");
        click(emi, R.id.calculateBtn);
        assertEquals(View.VISIBLE, emi.resultCard.getVisibility());
        // Worked example: 100000 at 12% a year over 12 months uses 1% a month, and 100000 × 0.01 ×
        // 1.01^12 / (1.01^12 − 1) ≈ 8884.8788, shown to two places.
        assertEquals("₹8884.88", text(emi, R.id.emiText));
        assertEquals("₹6618.55", text(emi, R.id.interestText));
        // 12 × 8884.8788 ≈ 106618.55, so the total comes from the unrounded payment; twelve times
        // the shown 8884.88 would give 106618.56. The interest is this total less the 100000
        // principal.
        assertEquals("₹106618.55", text(emi, R.id.totalPaymentText));
        String[] schedule = text(emi, R.id.scheduleText).split("\n");
        assertEquals(12, schedule.length);
        // Month 1: interest is 100000 × 1% = 1000.00, principal is 8884.88 − 1000.00 = 7884.88,
        // and the balance is 100000 − 7884.88 = 92115.12. Each later month repeats this on the new
        // balance, and the twelfth month ends at 0.00.
        assertEquals("Month 1: Interest ₹1000.00, Principal ₹7884.88, Balance ₹92115.12", schedule[0]);
        assertTrue(schedule[11].endsWith("Balance ₹0.00"));
    }

    @Test
    public void currencyConverterUsesTheFetchedRatesOrTheDefaults() {
        // The rate is set in the server state before the converter fetches it: one rupee buys 0.02
        // USD.
        state.rates.put("USD", 0.02);
        PendingDashboardActivity dashboard = dashboard().get();
        CurrencyConverterActivity converter = (CurrencyConverterActivity) tool(dashboard, 0);
        waitFor("the rates", () -> text(converter, R.id.updatedText).startsWith("Rates updated"));
        click(converter, R.id.convertBtn);
        assertEquals("Please enter an amount", toast());
        assertEquals(View.GONE, converter.resultCard.getVisibility());
        type(converter, R.id.amountInput, "1000");
        click(converter, R.id.convertBtn);
        assertEquals(View.VISIBLE, converter.resultCard.getVisibility());
        // 1000 × 0.02 = 20.00 USD from the fetched rate; USD is listed first and EUR second.
        assertTrue(text(converter, R.id.targetText).startsWith("USD 20.00\nEUR 11.02\n"));
        assertEquals("Total: ₹1010.00", text(converter, R.id.totalText));

        // With the server stopped, the fetch fails and the screen says it is offline; conversion
        // then uses built-in rates, which turn 1000 into 11.99 USD.
        server.stop();
        CurrencyConverterActivity offline = launch(CurrencyConverterActivity.class);
        waitFor("the failed fetch", () -> text(offline, R.id.updatedText).startsWith("Offline"));
        type(offline, R.id.amountInput, "1000");
        click(offline, R.id.convertBtn);
        assertTrue(text(offline, R.id.targetText).startsWith("USD 11.99\n"));
    }

    @Test
    public void passportPhotoIsProcessedAndSavedToPictures() throws Exception {
        PendingDashboardActivity dashboard = dashboard().get();
        PassportPhotoActivity passport = (PassportPhotoActivity) tool(dashboard, 1);
        ShadowActivity shadow = shadowOf(passport);
        String permission = Manifest.permission.READ_MEDIA_IMAGES;
        // Once the permission is denied, the gallery button asks for it; the denial is then passed
        // back by hand, as the system would pass it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
        click(passport, R.id.galleryButton);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        passport.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(toast().startsWith("Permission denied"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        click(passport, R.id.galleryButton);
        // Once the permission is granted, the button opens the document picker and waits for its
        // result.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A 600×400 PNG made with the desktop image API is the picked photo; its bytes are served
        // for the content URI so that the screen's resolver can read them.
        BufferedImage photo = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(photo, "png", png);
        Uri picked = Uri.parse("content://standin.photos/1");
        shadowOf(passport.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // The action buttons show while the photo is being processed and hide again once the photo
        // card appears.
        assertEquals(View.VISIBLE, passport.actionsLayout.getVisibility());
        waitFor("the processed photo", () -> passport.photoCard.getVisibility() == View.VISIBLE);
        // The result is 413×531 while the picked image was 600×400, so the photo is resized and
        // reshaped, not kept at its own size.
        assertEquals(413, passport.photoBitmap.getWidth());
        assertEquals(531, passport.photoBitmap.getHeight());
        assertEquals(View.GONE, passport.actionsLayout.getVisibility());

        // The first row the (stand-in) media store adds gets id 1.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(passport.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        click(passport, R.id.saveButton);
        // The photo is stored through the media store, with a Pictures subfolder as its relative
        // path.
        ContentValues values = shadowOf(passport.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/PassportPhotos", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("Photo saved to Gallery → Pictures/PassportPhotos", toast());
        // The bytes written to the registered stream must decode as an image, so the save wrote
        // real image data.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(saved.toByteArray())));
    }
}
