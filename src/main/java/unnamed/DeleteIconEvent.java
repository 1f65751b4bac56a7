package unnamed;

import android.view.MotionEvent;

import research.visulizations.manhairstyle.sticker.StickerView;

/**
 * Removes the selected sticker when the icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
