package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import research.visulizations.manhairstyle.sticker.StickerView;

/**
 * Scales and turns the selected sticker about its centre while the icon is dragged: the scale is the
 * finger's distance from the centre over that distance at the down, the rotation the change of its angle.
 */
public class ResizeIconEvent implements StickerIconEvent {
    private final Matrix downMatrix = new Matrix();
    private float centerX, centerY, downDistance, downAngle;

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        DrawableSticker sticker = view.getCurrentSticker();
        downMatrix.set(sticker.getMatrix());
        PointF center = sticker.getMappedCenter();
        centerX = center.x;
        centerY = center.y;
        downDistance = distance(event);
        downAngle = angle(event);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        float scale = distance(event) / downDistance;
        Matrix matrix = view.getCurrentSticker().getMatrix();
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(angle(event) - downAngle, centerX, centerY);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX() - centerX, event.getY() - centerY);
    }

    /** The finger's angle about the centre, in degrees. */
    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
    }
}
