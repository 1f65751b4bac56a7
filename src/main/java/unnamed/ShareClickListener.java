/*
 * Passes a share tap to the static ViewPagerActivity.triggerShare, giving it this activity.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ViewPagerActivity;

public class ShareClickListener implements View.OnClickListener {
    public ViewPagerActivity activity;

    public ShareClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewPagerActivity.triggerShare(activity);
    }
}
