/*
 * Lets the user pick a payment screenshot for a fund request and prepares it for upload. The
 * image-pick launcher is registered as a field, using MultiTypeContract(0) with StatusCallback
 * code 6. onCreate shows the amount and gives the pick button, preview and submit button
 * AddFundScreenshotClickListener codes 0, 1 and 2. compressImageToFile turns the chosen image into
 * a small JPEG in the cache directory, and setLoadingState toggles the progress bar and status
 * text. A single-thread executor and a main-looper handler are held as fields, and onDestroy shuts
 * the executor down.
 */
package com.jaltevia.app.ui.wallet;

import app.callback.BaseBettingActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.jaltevia.app.R;

import app.result.contract.MultiTypeContract;

import app.fragment.AddFundScreenshotClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import handler.StatusCallback;

import com.jaltevia.app.session.SessionManager;

public class AddFundScreenshotActivity extends BaseBettingActivity {
    public ImageView screenshotPreview;
    public Button pickButton, submitButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public View overlayView;

    public SessionManager session;

    public Uri selectedUri;
    public String amount;
    public boolean isUploading = false;

    /**
     * With one worker thread, submitted tasks run one at a time in submission order.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Activity result launchers must be registered before the activity starts, which a field
     * initializer guarantees.
     */
    public final ActivityResultLauncher pickImageLauncher =
            registerForActivityResult(new MultiTypeContract(0), new StatusCallback(6,
                    this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund2);

        session = new SessionManager(this);
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");

        setupToolbar();


        screenshotPreview = findViewById(R.id.screenshot_preview);
        overlayView = findViewById(R.id.overlay_view);
        pickButton = findViewById(R.id.btn_select_screenshot);
        submitButton = findViewById(R.id.btn_submit_request);
        TextView amountText = findViewById(R.id.text_amount);
        amountText.setText("₹ " + amount);
        progressBar = findViewById(R.id.upload_progress_bar);
        statusText = findViewById(R.id.text_upload_status);


        pickButton.setOnClickListener(new AddFundScreenshotClickListener(this, 0));
        screenshotPreview.setOnClickListener(new AddFundScreenshotClickListener(this, 1));
        submitButton.setOnClickListener(new AddFundScreenshotClickListener(this, 2));
    }

    /**
     * Opens the uri twice: once to read only the bounds, then again for a subsampled decode. It
     * then scales the bitmap and re-encodes it as JPEG, throwing if the image cannot be decoded.
     */
    public final File compressImageToFile(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }

        int maxSize = 2560;
        int sampleSize = 1;
        // Doubles the sample size until both sides fit within 2560; a 6000x4000 image needs 4,
        // since 6000/2 = 3000 is still too wide but 6000/4 = 1500 fits.
        while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
            sampleSize *= 2;
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        Bitmap bitmap;
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        }

        // A null decode means the content could not be read as an image, so the caller gets an
        // exception rather than a null bitmap.
        if (bitmap == null) throw new Exception("Failed to decode image");

        int maxDim = 1280;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Keeps the aspect ratio while fitting within 1280: a 1500x1000 bitmap gets scale
        // min(0.853, 1.28) = 0.853 and becomes 1280x853.
        if (width > maxDim || height > maxDim) {
            float scale = Math.min((float) maxDim / width, (float) maxDim / height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
            // The full-size bitmap is freed once the scaled copy exists; only the copy is used
            // after this.
            bitmap.recycle();
            bitmap = scaled;
        }

        int quality = 85;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

        // Steps quality down by 10 while the output exceeds 200 KB. The values go 85, 75, …, 15,
        // 5, so the lowest quality is 5, and the file can still be over 200 KB.
        while (bos.size() > 200 * 1024 && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }

        // The encoded bytes are already in the buffer, so the bitmap can be freed before writing
        // the file.
        bitmap.recycle();

        // createTempFile gives each call a unique upload_*.jpg name in the cache directory; this
        // method does not delete it.
        File file = File.createTempFile("upload_", ".jpg", getCacheDir());
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bos.toByteArray());
        }

        return file;
    }


    /**
     * The progress bar and status text are always shown or hidden together. A null message keeps
     * the previous status text.
     */
    public final void setLoadingState(String message, boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusText.setVisibility(loading ? View.VISIBLE : View.GONE);

        if (message != null) {
            statusText.setText(message);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but accepts no new ones.
        backgroundExecutor.shutdown();
    }
}
