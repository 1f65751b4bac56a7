/*
 * Returns the text panel to typing mode. It hides the colour and font lists, focuses the edit box
 * and asks the input method to show the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class KeyboardClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public KeyboardClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.colorListLayout.setVisibility(View.GONE);
        activity.fontListLayout.setVisibility(View.GONE);
        // Focus comes first, so the keyboard requested below types into the edit box.
        activity.textEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.textEditText, 0);
    }
}
