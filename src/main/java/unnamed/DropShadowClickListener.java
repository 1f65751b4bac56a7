/*
 * Toggles a drop shadow on the displayed photo. After each tap the instance flag useShadow and the
 * static flag shadowOff hold opposite values.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class DropShadowClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public DropShadowClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap turns the shadow on or off; useShadow also shadows the inside copies.
        if (ImageEditingActivity.shadowOff) {
            // Only the shown image is shadowed; sourceBitmap stays plain, so the next tap can
            // restore it.
            activity.subImage.setImageBitmap(activity.addShadow(activity.sourceBitmap));
        } else {
            activity.subImage.setImageBitmap(activity.sourceBitmap);
        }
        // Must run before the flip below, so useShadow is true exactly when the shadow was just
        // added.
        activity.useShadow = ImageEditingActivity.shadowOff;
        ImageEditingActivity.shadowOff = !ImageEditingActivity.shadowOff;
    }
}
