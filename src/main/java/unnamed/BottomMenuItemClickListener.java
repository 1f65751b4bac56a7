/*
 * Routes a tap on a bottom menu item to the editor's switchMenu with the tapped position. The
 * parent and id are not used, so a null parent, as HorizontalListView passes, does no harm.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class BottomMenuItemClickListener implements AdapterView.OnItemClickListener {
    public ImageEditingActivity activity;

    public BottomMenuItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.switchMenu(position);
    }
}
