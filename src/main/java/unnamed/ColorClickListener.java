/*
 * Switches the text tool's option panel to colours: it hides the soft keyboard, then hides the
 * font list and shows the colour list, so only one of the two lists is visible.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class ColorClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public ColorClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(activity);
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.VISIBLE);
    }
}
