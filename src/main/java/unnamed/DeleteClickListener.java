package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ViewPagerActivity;

/**
 * Passes its ViewPagerActivity to the static triggerDelete when the delete button is tapped.
 */
public class DeleteClickListener implements View.OnClickListener {
    public ViewPagerActivity activity;

    public DeleteClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewPagerActivity.triggerDelete(activity);
    }
}
