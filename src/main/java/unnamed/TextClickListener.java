/*
 * Hides the colour and font lists. Unlike KeyboardClickListener, it neither focuses the edit box
 * nor shows the keyboard.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class TextClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public TextClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.colorListLayout.setVisibility(View.GONE);
        activity.fontListLayout.setVisibility(View.GONE);
    }
}
