/*
 * Finishes the share screen on tap, which returns to the screen below it.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ShareActivity;

public class ShareBackClickListener implements View.OnClickListener {
    public ShareActivity activity;

    public ShareBackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
