package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The editor's 19 colour filters, one ColorMatrix each (4 x 5, rows R, G, B, A; the fifth column
 * is an offset in 0..255). Filter 0 leaves the bitmap as it is.
 */
public class FilterProcessor {
    public static final float[][] MATRICES = {
            // 0 original
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 1 grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 invert
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 warmer
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 5 cooler
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 6 brighter
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 7 darker
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 8 high contrast
            {1.6f, 0, 0, 0, -77, 0, 1.6f, 0, 0, -77, 0, 0, 1.6f, 0, -77, 0, 0, 0, 1, 0},
            // 9 low contrast
            {0.6f, 0, 0, 0, 51, 0, 0.6f, 0, 0, 51, 0, 0, 0.6f, 0, 51, 0, 0, 0, 1, 0},
            // 10 saturated (saturation 2)
            {1.787f, -0.715f, -0.072f, 0, 0, -0.213f, 1.285f, -0.072f, 0, 0, -0.213f, -0.715f, 1.928f, 0, 0, 0, 0, 0, 1, 0},
            // 11 half desaturated (saturation 0.5)
            {0.6065f, 0.3575f, 0.036f, 0, 0, 0.1065f, 0.8575f, 0.036f, 0, 0, 0.1065f, 0.3575f, 0.536f, 0, 0, 0, 0, 0, 1, 0},
            // 12 red tint
            {1, 0, 0, 0, 60, 0, 0.9f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0},
            // 13 green tint
            {0.9f, 0, 0, 0, 0, 0, 1, 0, 0, 60, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0},
            // 14 blue tint
            {0.9f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0},
            // 15 polaroid
            {1.438f, -0.062f, -0.062f, 0, -8, -0.122f, 1.378f, -0.122f, 0, 13, -0.016f, -0.016f, 1.483f, 0, -5, 0, 0, 0, 1, 0},
            // 16 faded vintage
            {0.7f, 0.2f, 0.1f, 0, 30, 0.15f, 0.7f, 0.1f, 0, 20, 0.1f, 0.15f, 0.5f, 0, 10, 0, 0, 0, 1, 0},
            // 17 high contrast grey
            {0.45f, 0.9f, 0.18f, 0, -100, 0.45f, 0.9f, 0.18f, 0, -100, 0.45f, 0.9f, 0.18f, 0, -100, 0, 0, 0, 1, 0},
            // 18 swapped channels (blue, green, red)
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
    };

    public Context context;
    public Bitmap bitmap;

    public FilterProcessor(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /** A new ARGB_8888 bitmap of the same size: the bitmap through filter i (0..18). */
    public Bitmap createFilteredBitmap(int i) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(MATRICES[i]));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
