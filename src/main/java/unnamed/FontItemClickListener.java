/*
 * When a font is picked, stores its name and loads its typeface. That typeface restyles the edit
 * box and is the one DoneClickListener draws sticker text with.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {
    public ImageEditingActivity activity;

    public FontItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.fontNames, so that list must be in the same order as the
        // adapter's list.
        activity.selectedFontName = activity.fontNames.get(position);
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), "font/" + activity.selectedFontName);
        activity.textEditText.setTypeface(activity.typeface);
    }
}
