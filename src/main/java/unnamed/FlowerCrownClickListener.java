/*
 * Toggles turbanTabLayout on each tap. Any state other than VISIBLE, including INVISIBLE, counts
 * as hidden and becomes VISIBLE.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class FlowerCrownClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public FlowerCrownClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.turbanTabLayout.setVisibility(
                activity.turbanTabLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
