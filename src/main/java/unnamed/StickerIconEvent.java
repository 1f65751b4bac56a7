package unnamed;

import android.view.MotionEvent;

import research.visulizations.manhairstyle.sticker.StickerView;

/**
 * What a StickerIcon does with the touch that starts on it. The view redraws after each call.
 */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    void onActionUp(StickerView view, MotionEvent event);
}
