/*
 * Runs the screenshot upload as three steps, chosen by index. Step 0 does the heavy work on a
 * background thread. Steps 1 and 2 are posted back to the activity's main handler so they can
 * update the screen. Step 0 compresses the selected image, switches the loading message through
 * step 1, builds a multipart request and enqueues it through the activity with a
 * CallbackDispatcher that receives the compressed file. If anything in step 0 throws, step 2
 * undoes the submit lock set by AddFundScreenshotClickListener and reports the failure.
 */
package app.fragment;

import android.os.Handler;
import android.widget.Toast;

import com.jaltevia.app.ui.wallet.AddFundScreenshotActivity;

import java.io.File;

import app.callback.CallbackDispatcher;
import network.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ScreenshotUploadTask implements Runnable {
    public final int index;
    public final AddFundScreenshotActivity activity;

    public ScreenshotUploadTask(AddFundScreenshotActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                Handler handler = activity.mainHandler;
                // Declared outside the try so the catch can delete a file that was already written
                // before a later step failed.
                File compressedFile = null;
                try {
                    compressedFile = activity.compressImageToFile(activity.selectedUri);
                    // Posted only after compression succeeds, so the loading message changes from
                    // the compression text to the upload text at exactly that point.
                    handler.post(new ScreenshotUploadTask(activity, 1));
                    RequestBody fileBody = RequestBody.create(compressedFile, MediaType.parse("image/jpeg"));
                    MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo1", compressedFile.getName(), fileBody);
                    RequestBody memberId = RequestBody.create(String.valueOf(activity.session.getMemberId()), MediaType.parse("text/plain"));
                    RequestBody authToken = RequestBody.create(activity.session.getAuthToken(), MediaType.parse("text/plain"));
                    RequestBody amount = RequestBody.create(activity.amount, MediaType.parse("text/plain"));
                    activity.enqueueTrackedCall(ApiClient.getService().uploadAddMoneyScreenshot(memberId, authToken, amount, photoPart), new CallbackDispatcher(activity, 7, compressedFile));
                } catch (Exception e) {
                    if (compressedFile != null) {
                        compressedFile.delete();
                    }
                    handler.post(new ScreenshotUploadTask(activity, 2));
                }
                break;
            case 1:
                activity.setLoadingState("Upload ho rahi hai...", true);
                break;
            default:
                activity.isUploading = false;
                activity.submitButton.setEnabled(true);
                activity.pickButton.setEnabled(true);
                activity.submitButton.setText("Submit Payment");
                activity.setLoadingState(null, false);
                Toast.makeText(activity, "Image process failed", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
