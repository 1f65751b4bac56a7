/*
 * Applies the tapped colour to the text being edited. The position indexes the activity's
 * colorList and the element is cast to Integer, so that list must hold the colours of the shown
 * adapter in the same order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class ColorItemClickListener implements AdapterView.OnItemClickListener {
    public ImageEditingActivity activity;

    public ColorItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.textEditText.setTextColor((Integer) activity.colorList.get(position));
    }
}
