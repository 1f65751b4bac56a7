/*
 * Switches the text panel to the font list. It hides the keyboard and the colour list first, then
 * shows the font list.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class FontStyleClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public FontStyleClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(activity);
        activity.colorListLayout.setVisibility(View.GONE);
        activity.fontListLayout.setVisibility(View.VISIBLE);
    }
}
