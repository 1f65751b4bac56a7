/*
 * Runs once per filter and appends one clickable thumbnail to filterLayout. Its tag is the filter
 * index, which MenuClickListener later reads back to choose the filter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

/**
 * Adds one filter thumbnail, tagged with its filter index, to the filter list.
 */
public class FilterThumbRunnable implements Runnable {
    public ImageEditingActivity.FilterLoadTask task;
    public Bitmap thumb;
    public int index;

    public FilterThumbRunnable(ImageEditingActivity.FilterLoadTask task, Bitmap thumb, int index) {
        this.task = task;
        this.thumb = thumb;
        this.index = index;
    }

    @Override
    public void run() {
        ImageEditingActivity activity = task.activity;
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(thumb);
        // Stored as a boxed Integer, matching the (Integer) cast in MenuClickListener.
        imageView.setTag(index);
        imageView.setOnClickListener(activity.menuClickListener);
        // Each thumbnail is thumbWidth by thumbHeight and is appended at the end, so list order
        // follows the order in which these runnables run.
        activity.filterLayout.addView(imageView, new LinearLayout.LayoutParams(activity.thumbWidth, activity.thumbHeight));
    }
}
