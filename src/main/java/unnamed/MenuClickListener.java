/*
 * Applies the filter whose index is the tapped view's tag to sourceBitmap and shows the result on
 * subImage.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class MenuClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public MenuClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each filter starts from the photo, so filters do not stack.
        int i = (Integer) view.getTag();
        // Creates a new full-size bitmap per tap. The tag must be an Integer from 0 to 18, or the
        // cast or the MATRICES lookup throws.
        activity.subImage.setImageBitmap(new FilterProcessor(activity, activity.sourceBitmap).createFilteredBitmap(i));
    }
}
