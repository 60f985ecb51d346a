/*
 * Takes or picks a photo and saves it to the device gallery as a JPEG. Two result launchers are
 * registered while the activity is constructed, one from a field initializer and one from the
 * constructor. Each is answered by PhotoResultCallback with kind 0 or 1. Four
 * PassportClickListener instances, 0 to 3, sit on the back arrow, camera, gallery and save
 * buttons. photoUri and photoBitmap start null, and saveToGallery writes out photoBitmap.
 */
package com.jaltevia.app.ui.pending;

import androidx.core.view.ViewCompat;
import compat.InsetsListener;

import app.callback.BaseActivity;

import listeners.PhotoResultCallback;
import listeners.PassportClickListener;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;

import com.jaltevia.app.R;

import app.result.contract.MultiTypeContract;

import java.io.OutputStream;

public class PassportPhotoActivity extends BaseActivity {

    public ImageView photoPreview, sampleImage;
    public TextView hintText;
    public Button cameraButton, galleryButton, saveButton;
    public CardView photoCard;
    public LinearLayout actionsLayout;
    public Uri photoUri = null;
    public Bitmap photoBitmap = null;

    /**
     * Registered in a field initializer, before the activity reaches STARTED. The Activity Result
     * API requires this timing, and registering later in the lifecycle throws.
     */
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(
            new MultiTypeContract(1), new PhotoResultCallback(this, 0));

    /**
     * Asks for the permission the gallery button needs; PhotoResultCallback kind 1 gets the answer.
     */
    public final ActivityResultLauncher permissionLauncher;

    /**
     * The constructor assigns the final permissionLauncher, so this registration also happens
     * before onCreate.
     */
    public PassportPhotoActivity() {
        permissionLauncher = registerForActivityResult(new MultiTypeContract(2), new PhotoResultCallback(this, 1));
    }

    @Override
    public final boolean needsConnectivityCheck() { return false; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_photo);

        LinearLayout root = findViewById(R.id.rootLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(11));

        findViewById(R.id.backArrow).setOnClickListener(new PassportClickListener(this, 0));

        photoPreview = findViewById(R.id.photoPreview);
        hintText = findViewById(R.id.hintText);
        cameraButton = findViewById(R.id.cameraButton);
        galleryButton = findViewById(R.id.galleryButton);
        saveButton = findViewById(R.id.saveButton);
        photoCard = findViewById(R.id.cardPhoto);
        actionsLayout = findViewById(R.id.actionsLayout);
        sampleImage = findViewById(R.id.sampleImage);

        cameraButton.setOnClickListener(new PassportClickListener(this, 1));
        galleryButton.setOnClickListener(new PassportClickListener(this, 2));
        saveButton.setOnClickListener(new PassportClickListener(this, 3));
    }

    /**
     * Returns at once while photoBitmap is null. Otherwise it inserts a MediaStore row named by
     * the current time in milliseconds, as in passport_photo_<millis>.jpg, under
     * Pictures/PassportPhotos. It then streams the compressed bitmap into that row. RELATIVE_PATH
     * is a MediaStore column available from Android 10 (API 29) on.
     */
    public final void saveToGallery() {
        if (photoBitmap == null) return;
        try {
            String filename = "passport_photo_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PassportPhotos");

            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = getContentResolver().openOutputStream(uri);
            // JPEG quality 95 out of 100 keeps the image close to the bitmap while still
            // compressing it.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            out.close();
            Toast.makeText(this, "Photo saved to Gallery → Pictures/PassportPhotos", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to save photo: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
