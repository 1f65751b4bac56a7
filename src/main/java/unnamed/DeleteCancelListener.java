/*
 * Button listener of the delete dialog that only dismisses the dialog, so no file or page is
 * touched.
 */
package unnamed;

import android.content.DialogInterface;

import research.visulizations.manhairstyle.activity.ViewPagerActivity;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public ViewPagerActivity activity;

    public DeleteCancelListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
