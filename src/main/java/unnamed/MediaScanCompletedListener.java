/*
 * Logs the path and content Uri of a file once a media scan of a saved image finishes, under the
 * tag ExternalStorage.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ImageEditingActivity.SaveImageTask task;

    public MediaScanCompletedListener(ImageEditingActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The Uri is null when scanning fails, and it is then logged as "null".
        Log.i("ExternalStorage", "Scanned " + path + ": -> uri=" + uri);
    }
}
