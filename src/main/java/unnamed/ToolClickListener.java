/*
 * Sets the background at the tapped button's tag index on imageEdit and records it as
 * selectedPosition. It then highlights that button's layout in yellow and makes all other layouts
 * transparent.
 */
package unnamed;

import android.graphics.Color;
import android.widget.LinearLayout;

import java.io.IOException;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class ToolClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public ToolClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = (Integer) view.getTag();
        try {
            // If loading fails, the old background stays, but the selection and highlight still
            // move to the new index.
            activity.imageEdit.setImageBitmap(activity.loadBackgroundBitmap(activity.backgroundNames.get(i)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.selectedPosition = i;
        for (LinearLayout layout : activity.backgroundLayouts) {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Relies on backgroundLayouts being in tag order, as GradientRunnable builds it.
        activity.backgroundLayouts.get(i).setBackgroundColor(Color.YELLOW);
    }
}
