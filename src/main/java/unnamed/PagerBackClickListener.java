/*
 * Sends a tap on the pager's back control to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ViewPagerActivity;

public class PagerBackClickListener implements View.OnClickListener {
    public ViewPagerActivity activity;

    public PagerBackClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
