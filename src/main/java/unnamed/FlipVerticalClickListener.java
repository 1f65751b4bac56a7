/*
 * Replaces sourceBitmap with the result of flipBitmap in mode 1 and shows it, so later rotate,
 * filter and shadow steps start from the flipped photo.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class FlipVerticalClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public FlipVerticalClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The horizontal listener passes mode 2 instead.
        activity.sourceBitmap = ImageEditingActivity.flipBitmap(activity.sourceBitmap, 1);
        activity.subImage.setImageBitmap(activity.sourceBitmap);
    }
}
