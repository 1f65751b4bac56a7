/*
 * Toggles a frame around the editor's sub image. While the static borderOff flag is set, a tap
 * pads every side and fills the background with the activity's black colour, so that colour shows
 * as a border. Otherwise the tap removes the padding and the background.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class BorderClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public BorderClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ImageEditingActivity.borderOff) {
            // At density 2.0 the border is 12 px.
            int width = (int) (6 * activity.getResources().getDisplayMetrics().density);
            activity.subImage.setPadding(width, width, width, width);
            activity.subImage.setBackgroundColor(activity.blackColor);
        } else {
            activity.subImage.setPadding(0, 0, 0, 0);
            activity.subImage.setBackgroundColor(Color.TRANSPARENT);
        }
        // The flag is static, so one state is shared by every editor instance.
        ImageEditingActivity.borderOff = !ImageEditingActivity.borderOff;
    }
}
