/*
 * Asks the editor activity to show its colour picker; the tap does nothing else.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class ColorLibClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public ColorLibClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showColorPicker();
    }
}
