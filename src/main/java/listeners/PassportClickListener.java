package listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.jaltevia.app.ui.pending.PassportPhotoActivity;

/**
 * The passport photo screen's buttons: 0 back, 1 camera, 2 gallery, 3 save. Both camera and
 * gallery pick an image through cameraLauncher (the system image picker); the gallery first asks
 * for the photo-reading permission, and PhotoResultCallback kind 1 launches the picker once it is
 * granted.
 */
public final class PassportClickListener implements View.OnClickListener {
    public final int kind;
    public final PassportPhotoActivity activity;

    public PassportClickListener(PassportPhotoActivity passportPhotoActivity, int kind) {
        this.kind = kind;
        this.activity = passportPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        PassportPhotoActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Opens the same picker as the gallery button, but without asking for a permission
                // first.
                activity.cameraLauncher.launch(new String[]{"image/*"});
                break;
            // The picker opens only from PhotoResultCallback kind 1, after the permission answer.
            case 2:
                // Android 13 split the storage read permission; images need READ_MEDIA_IMAGES.
                activity.permissionLauncher.launch(Build.VERSION.SDK_INT >= 33
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                // Kind 3 and any other kind save.
                activity.saveToGallery();
                break;
        }
    }
}
