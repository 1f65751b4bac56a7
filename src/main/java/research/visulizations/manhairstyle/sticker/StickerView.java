package research.visulizations.manhairstyle.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableSticker;
import unnamed.StickerIcon;

/**
 * A FrameLayout that holds the photo frame and draws stickers over its children. The selected sticker
 * shows the icons at its corners. A touch that starts on an icon goes to the icon's event, one that starts
 * on a sticker selects and drags it, and any other touch is left to the children.
 */
public class StickerView extends FrameLayout {

    /** Told when a sticker is added. */
    public interface OnStickerOperationListener {
        void onStickerAdded(DrawableSticker sticker);
    }

    private static final float ICON_RADIUS_DP = 16f;

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private final float iconRadius;
    private DrawableSticker currentSticker;
    // The icon the current touch started on, or null when it started on a sticker.
    private StickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = ICON_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    /** Adds the sticker in the middle of the view, scaled down if it is larger than the view, and selects it. */
    public void addSticker(DrawableSticker sticker) {
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()));
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public DrawableSticker getCurrentSticker() {
        return currentSticker;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** A locked view hides the icons and leaves every touch to its children. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When constrained, a dragged sticker stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            float[] corners = currentSticker.getMappedCorners();
            for (StickerIcon icon : icons) {
                int gravity = icon.getGravity();
                icon.draw(canvas, corners[2 * gravity], corners[2 * gravity + 1], iconRadius);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else {
                    DrawableSticker sticker = findSticker(x, y);
                    if (sticker == null) {
                        return false;
                    }
                    currentSticker = sticker;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        constrain(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                    currentIcon = null;
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The icon of the selected sticker within iconRadius of (x, y), or null. */
    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (StickerIcon icon : icons) {
            int gravity = icon.getGravity();
            if (Math.hypot(x - corners[2 * gravity], y - corners[2 * gravity + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private DrawableSticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Moves the sticker back so that its outline lies inside the view; along a side where it is larger than
     * the view, its centre does.
     */
    private void constrain(DrawableSticker sticker) {
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.getMatrix().mapRect(bounds);
        sticker.getMatrix().postTranslate(shift(bounds.left, bounds.right, getWidth()),
                shift(bounds.top, bounds.bottom, getHeight()));
    }

    /** How far to move the span [start, end] to bring it inside [0, size], or its middle if it is larger. */
    private static float shift(float start, float end, float size) {
        if (end - start > size) {
            float middle = (start + end) / 2;
            return Math.max(0, Math.min(size, middle)) - middle;
        }
        return start < 0 ? -start : end > size ? size - end : 0;
    }
}
