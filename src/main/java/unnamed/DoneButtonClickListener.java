/*
 * Calls the editor activity's saveImage when the done button is tapped; the activity is the only
 * state kept.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class DoneButtonClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public DoneButtonClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveImage();
    }
}
