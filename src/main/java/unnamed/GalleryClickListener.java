/*
 * Opens the system picker over external images.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import research.visulizations.manhairstyle.activity.MainActivity;

/**
 * Asks the gallery for one image; the result comes back to MainActivity.onActivityResult.
 */
public class GalleryClickListener implements View.OnClickListener {
    public MainActivity activity;

    public GalleryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // galleryRequestCode lets onActivityResult tell this result apart from the activity's
        // other requests.
        activity.startActivityForResult(intent, activity.galleryRequestCode);
    }
}
