package listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.jaltevia.app.ui.pending.PassportPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.callback.CallbackDispatcher;
import network.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The passport photo screen's results. Kind 0 gets the picked image's Uri (null when the picker
 * was cancelled): it previews the image, compresses it into the cache and uploads it under the
 * form field "photo"; CallbackDispatcher kind 3 shows the processed photo and deletes the file.
 * Kind 1 gets the gallery permission's answer: granted opens the picker, refused shows a toast.
 */
public final class PhotoResultCallback implements ActivityResultCallback {
    /** The longest side of the uploaded image, in pixels. */
    public static final int MAX_SIDE = 1280;

    public final int kind;
    public final PassportPhotoActivity activity;

    public PhotoResultCallback(PassportPhotoActivity passportPhotoActivity, int kind) {
        this.kind = kind;
        this.activity = passportPhotoActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        PassportPhotoActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) result;
                // A cancelled pick leaves the previous photo and the screen as they were.
                if (uri == null) {
                    return;
                }
                // The preview and photoUri change before processing, so they show the new image
                // even if the upload fails.
                activity.photoUri = uri;
                activity.photoPreview.setImageURI(uri);
                activity.hintText.setVisibility(View.GONE);
                // The processing row shows and the gallery button stays off until the reply;
                // CallbackDispatcher kind 3 undoes both.
                activity.actionsLayout.setVisibility(View.VISIBLE);
                activity.galleryButton.setEnabled(false);
                // Declared outside the try so the catch can delete a file already written.
                File file = null;
                try {
                    file = compressToFile(activity, uri);
                    RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
                    MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo", file.getName(), fileBody);
                    // CallbackDispatcher gets the file because the upload body reads it after this
                    // returns; the file must stay until the reply.
                    ApiClient.getService().uploadPassportPhoto(photoPart).enqueue(new CallbackDispatcher(activity, 3, file));
                } catch (Exception e) {
                    // No reply will come to undo the processing state, so the catch removes the
                    // file and restores the row and the button itself.
                    if (file != null) {
                        file.delete();
                    }
                    activity.actionsLayout.setVisibility(View.GONE);
                    activity.galleryButton.setEnabled(true);
                    Toast.makeText(activity, "Image process failed", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // A null or any non-Boolean result counts as refused.
                if (Boolean.TRUE.equals(result)) {
                    activity.cameraLauncher.launch(new String[]{"image/*"});
                } else {
                    Toast.makeText(activity, "Permission denied. Allow photo access to pick an image.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Decodes the image at about MAX_SIDE on its longest side and writes it as JPEG (quality 90)
     * to cacheDir/upload_<time>.jpg.
     */
    public static File compressToFile(PassportPhotoActivity activity, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels. The stream is opened a
        // second time because this decode consumes it.
        options.inJustDecodeBounds = true;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        }
        int sampleSize = 1;
        // Doubles only while the halved size still reaches MAX_SIDE on a side. A 4000x3000 image
        // gets a sampleSize of 2 and decodes at about 2000x1500. When the bounds could not be
        // read, outWidth is -1 and the loop does not run.
        while (options.outWidth / (sampleSize * 2) >= MAX_SIDE || options.outHeight / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        }
        // A stream that is not an image decodes to null, and the caller's catch handles the
        // exception.
        if (bitmap == null) {
            throw new Exception("Failed to decode image");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > MAX_SIDE || height > MAX_SIDE) {
            // The smaller factor keeps the aspect ratio: 2000x1500 scales by 0.64 to 1280x960.
            float scale = Math.min((float) MAX_SIDE / width, (float) MAX_SIDE / height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            // Frees the larger bitmap at once, since only the scaled one is written.
            bitmap.recycle();
            bitmap = scaled;
        }
        // The time in the name keeps each upload's file apart from earlier ones.
        File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
