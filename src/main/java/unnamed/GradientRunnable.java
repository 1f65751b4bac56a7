/*
 * Each run reads activity.loadIndex and builds an ImageButton holding the background at that
 * index. It wraps the button in a padded LinearLayout, appends it to backgroundContainer,
 * backgroundLayouts and imageButtons, then advances loadIndex. Runs must therefore happen one at a
 * time and in order, so that indices and list positions agree.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

/**
 * Adds the next background asset as a thumbnail button, tagged with its index, to the list.
 */
public class GradientRunnable implements Runnable {
    public ImageEditingActivity.GradientLoadTask task;

    public GradientRunnable(ImageEditingActivity.GradientLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageEditingActivity activity = task.activity;
        int index = activity.loadIndex;
        ImageButton button = new ImageButton(activity);
        button.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            // If loading fails, the button stays blank but is still tagged and added. This keeps
            // the lists aligned with backgroundNames.
            button.setImageBitmap(activity.loadBackgroundBitmap(activity.backgroundNames.get(index)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ToolClickListener reads this tag to pick entries in both backgroundNames and
        // backgroundLayouts.
        button.setTag(index);
        button.setOnClickListener(activity.toolClickListener);
        LinearLayout layout = new LinearLayout(activity);
        // Padding of 4 raw pixels on every side; this is where ToolClickListener's yellow
        // highlight shows.
        layout.setPadding(4, 4, 4, 4);
        layout.addView(button, new LinearLayout.LayoutParams(activity.thumbWidth, activity.thumbHeight));
        activity.backgroundLayouts.add(layout);
        activity.imageButtons.add(button);
        activity.backgroundContainer.addView(layout);
        // Must come last; incrementing earlier would tag the button with the next index.
        activity.loadIndex++;
    }
}
