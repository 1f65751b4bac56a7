package unnamed;

import android.view.MotionEvent;

import research.visulizations.manhairstyle.sticker.StickerView;

/**
 * Mirrors the selected sticker left to right when the icon is released.
 */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.getCurrentSticker().flip();
    }
}
