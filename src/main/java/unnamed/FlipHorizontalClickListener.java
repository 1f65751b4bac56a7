/*
 * Replaces sourceBitmap with the result of flipBitmap in mode 2 and shows it, so later rotate,
 * filter and shadow steps start from the flipped photo.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class FlipHorizontalClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public FlipHorizontalClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The vertical listener passes mode 1 instead.
        activity.sourceBitmap = ImageEditingActivity.flipBitmap(activity.sourceBitmap, 2);
        activity.subImage.setImageBitmap(activity.sourceBitmap);
    }
}
