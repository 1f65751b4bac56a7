/*
 * Handles only sticker additions. Because both pickers are hidden, they must be reopened with
 * their own buttons; for example, FlowerCrownClickListener brings turbanTabLayout back.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;
import research.visulizations.manhairstyle.sticker.StickerView;

/**
 * Closes the sticker pickers once a sticker is added.
 */
public class StickerViewListener implements StickerView.OnStickerOperationListener {
    public ImageEditingActivity activity;

    public StickerViewListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(DrawableSticker sticker) {
        activity.tabLinear.setVisibility(View.GONE);
        activity.turbanTabLayout.setVisibility(View.GONE);
    }
}
