/*
 * Alternates the background on imageEdit between two images. One is a top-to-bottom gradient from
 * backgroundColor to white; the other is sourceBitmap passed through applyBlur with 40. The static
 * gradientOff flag flips after each tap.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class GradientClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public GradientClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // gradientOff is static, so its value carries over between editor instances for as long as
        // the class stays loaded.
        if (ImageEditingActivity.gradientOff) {
            activity.imageEdit.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{activity.backgroundColor, Color.WHITE}));
        } else {
            // The blur starts from sourceBitmap, so it reflects earlier flips and rotations.
            activity.imageEdit.setImageBitmap(activity.blurHelper.applyBlur(activity.sourceBitmap, 40));
        }
        ImageEditingActivity.gradientOff = !ImageEditingActivity.gradientOff;
    }
}
