/*
 * Takes the colour chosen in ColorPickerDialog and applies it in three places: the activity's
 * backgroundColor field, the preferences under "background_color", and the imageEdit view as a
 * ColorDrawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

/**
 * Keeps the picked colour under "background_color" and shows it behind the photo.
 */
public class ColorPickedListener implements ColorPickerDialog.OnColorPickedListener {
    public ImageEditingActivity activity;

    public ColorPickedListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int color) {
        activity.backgroundColor = color;
        activity.prefsEditor.putInt("background_color", color);
        // commit writes synchronously, so the colour is stored before the view changes.
        activity.prefsEditor.commit();
        activity.imageEdit.setImageDrawable(new ColorDrawable(color));
    }
}
