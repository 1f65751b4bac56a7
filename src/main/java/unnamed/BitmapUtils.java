package unnamed;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * The largest power of two that still leaves both decoded sides at least the requested ones
     * (1 when the image is not larger than requested). Needs outWidth / outHeight set, e.g. by a
     * decode with inJustDecodeBounds.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
