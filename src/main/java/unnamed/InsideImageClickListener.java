/*
 * Toggles subImage between createNestedBitmap of sourceBitmap and the plain sourceBitmap, using
 * the static insideImageOff flag.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class InsideImageClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public InsideImageClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ImageEditingActivity.insideImageOff) {
            // The nested copy is only shown, never stored, so sourceBitmap stays the base for the
            // next tap and for other tools.
            activity.subImage.setImageBitmap(activity.createNestedBitmap(activity.sourceBitmap));
        } else {
            activity.subImage.setImageBitmap(activity.sourceBitmap);
        }
        ImageEditingActivity.insideImageOff = !ImageEditingActivity.insideImageOff;
    }
}
