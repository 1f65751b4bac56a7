/*
 * An ad listener bound to a save task and the file that task wrote; only the close callback is
 * overridden.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import java.io.File;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;
import research.visulizations.manhairstyle.activity.ShareActivity;

/**
 * When the ad after a save closes, the share screen opens on the saved file.
 */
public class AdClosedListener extends AdListener {
    public ImageEditingActivity.SaveImageTask task;
    public File file;

    public AdClosedListener(ImageEditingActivity.SaveImageTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onAdClosed() {
        // The intent is built on the application context but started from the task's activity,
        // with the file's absolute path under "path".
        Intent intent = new Intent(task.activity.getApplicationContext(), ShareActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        task.activity.startActivity(intent);
    }
}
