/*
 * Sends a tap on the editor's back button to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class BackButtonClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public BackButtonClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
