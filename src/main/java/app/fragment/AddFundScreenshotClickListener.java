/*
 * Handles the three buttons of the screenshot add-fund screen. Indices 0 and 1 both open the image
 * picker for any image type, and any other index starts the upload. Submitting locks the screen
 * through the activity's isUploading flag and its buttons, then passes the work to
 * ScreenshotUploadTask on the activity's background executor.
 */
package app.fragment;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.wallet.AddFundScreenshotActivity;

public final class AddFundScreenshotClickListener implements View.OnClickListener {
    public final int index;
    public final AddFundScreenshotActivity activity;

    public AddFundScreenshotClickListener(AddFundScreenshotActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                activity.pickImageLauncher.launch("image/*");
                break;
            case 1:
                activity.pickImageLauncher.launch("image/*");
                break;
            default:
                // A tap while isUploading is true is ignored, so repeated taps cannot start a
                // second upload. ScreenshotUploadTask's failure step clears the flag again.
                if (!activity.isUploading) {
                    if (activity.selectedUri == null) {
                        Toast.makeText(activity, "Select a screenshot first", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.isUploading = true;
                        activity.submitButton.setEnabled(false);
                        activity.pickButton.setEnabled(false);
                        activity.submitButton.setText(activity.getString(R.string.please_wait));
                        activity.setLoadingState("Image compress ho rahi hai...", true);
                        ScreenshotUploadTask screenshotUploadTask = new ScreenshotUploadTask(activity, 0);
                        activity.backgroundExecutor.execute(screenshotUploadTask);
                    }
                }
                break;
        }
    }
}
