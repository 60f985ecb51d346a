/*
 * Covers paying by screenshot: picking an image through a faked content Uri, uploading it, and
 * refusing an empty, cancelled or unreadable pick. Native graphics mode makes Bitmap really decode
 * and encode pixels, and the size and dimension checks on the uploaded JPEG depend on that. pick
 * registers the file behind its Uri with the shadow content resolver, answers the picker intent,
 * and confirms the screen kept the Uri. largePhoto builds the oversized input that the success
 * test expects to be shrunk.
 */
package com.jaltevia.app.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3 of issue 10: add fund by screenshot, with the picked image shrunk before upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotJobTest extends JobHarness {

    /**
     * A submit before any pick must be refused; the large photo picked afterwards must come
     * through resized and recompressed, and the wallet tab must then list one pending deposit.
     */
    @Test
    public void pickedScreenshotIsShrunkUploadedAndListedInWalletTab() throws Exception {
        loggedInAs(1001);
        AddFundQrActivity qr = launch(AddFundQrActivity.class, new Intent().putExtra("amount", "500"));
        click(qr, R.id.btn_copy);
        AddFundScreenshotActivity screen = (AddFundScreenshotActivity) next(qr);
        click(screen, R.id.btn_submit_request);
        assertEquals("Select a screenshot first", toast());

        File picked = largePhoto(screen);
        pick(screen, picked);
        click(screen, R.id.btn_submit_request);
        // The wallet tab starts only after the upload is answered, so the start is peeked at here
        // and taken by next(screen) below.
        waitFor("wallet tab", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Screenshot received. ₹500 will be added after verification", toast());

        byte[] uploaded = state.transactions.get(0).screenshot;
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(uploaded));
        // Two limits must both hold: an absolute 200 KB cap, and at least a fourfold cut from the
        // picked file. The byte count serves as the failure message.
        assertTrue(uploaded.length + " bytes", uploaded.length <= 200 * 1024 && uploaded.length < picked.length() / 4);
        // Width 1280 keeps the 2600x1200 aspect ratio: 1200 * 1280 / 2600 = 590.77, and the
        // expected height of 590 means the value is truncated, not rounded.
        assertEquals(1280, image.getWidth());
        assertEquals(590, image.getHeight());
        assertEquals(500, state.transactions.get(0).amount);

        HomeActivity home = (HomeActivity) next(screen);
        assertEquals(home.tabWallet, home.selectedTab);
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recyclerTransactions);
        waitFor("pending deposit listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * A cancelled picker must leave no selection, and a file that is not an image must fail
     * processing, re-enable both buttons and send nothing.
     */
    @Test
    public void cancelledOrUnreadablePickIsNotUploaded() throws Exception {
        loggedInAs(1001);
        AddFundScreenshotActivity screen = launch(AddFundScreenshotActivity.class, new Intent().putExtra("amount", "500"));
        click(screen, R.id.btn_select_screenshot);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // startActivityForResult is also recorded in the plain started list; taking it off here
        // keeps the final peek from finding the picker intent.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        click(screen, R.id.btn_submit_request);
        assertEquals("Select a screenshot first", toast());

        File notImage = new File(screen.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not a picture".getBytes());
        }
        pick(screen, notImage);
        click(screen, R.id.btn_submit_request);
        // Processing finishes after the click returns, so the failure toast is polled for.
        waitFor("failure", () -> "Image process failed".equals(toast()));
        assertTrue(screen.submitButton.isEnabled() && screen.pickButton.isEnabled());
        assertTrue(state.transactions.isEmpty());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /** Taps "select screenshot" and answers the picker with a content Uri that reads the given file. */
    private static void pick(AddFundScreenshotActivity screen, File file) {
        // The Uri's last segment is the file name, so each picked file gets its own Uri; a missing
        // file fails the test instead of posing as an unreadable image.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + file.getName());
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        click(screen, R.id.btn_select_screenshot);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // The picker must ask for images with ACTION_GET_CONTENT, and the Uri returned as the
        // result's data must be kept as selectedUri.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, screen.selectedUri);
    }

    /** A 2600x1200 photo-like picture (noisy, so it does not compress away), saved as a JPEG. */
    private static File largePhoto(Activity activity) throws Exception {
        // The fixed seed makes the noise, and so the JPEG size, the same on every run; random
        // colours resist compression, so the picked file stays large enough for the fourfold
        // check.
        int w = 2600, h = 1200;
        int[] pixels = new int[w * h];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // 0xff000000 makes each pixel opaque, and nextInt(0x1000000) gives any 24-bit RGB
            // value.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "payment.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the written file large, so the upload has to be recompressed to
            // pass the size checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
