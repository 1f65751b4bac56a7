/*
 * Closes the save task's activity ad dialog, then shows that activity's interstitial ad; both
 * fields must be set before this runs.
 */
package unnamed;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class AdDismissRunnable implements Runnable {
    public ImageEditingActivity.SaveImageTask task;

    public AdDismissRunnable(ImageEditingActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.adDialog.dismiss();
        task.activity.interstitialAd.show();
    }
}
