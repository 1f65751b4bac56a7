package unnamed;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import java.io.File;

import research.visulizations.manhairstyle.activity.MyCreation;
import research.visulizations.manhairstyle.activity.ViewPagerActivity;

/**
 * Deletes the file of the page shown and its page; the viewer closes when no image is left.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public ViewPagerActivity activity;

    public DeleteConfirmListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewPager viewPager = ViewPagerActivity.getViewPager(activity);
        int position = viewPager.getCurrentItem();
        new File(MyCreation.imagePaths.get(position)).delete();
        MyCreation.imagePaths.remove(position);
        ViewPagerActivity.getPagerAdapter(activity).notifyDataSetChanged();
        if (MyCreation.imagePaths.isEmpty()) {
            activity.finish();
            return;
        }
        // Setting the adapter again rebuilds the pages, so the next image takes the deleted one's place.
        viewPager.setAdapter(ViewPagerActivity.getPagerAdapter(activity));
        viewPager.setCurrentItem(position);
    }
}
