/*
 * Rotates sourceBitmap by -90 degrees into a new bitmap, replaces sourceBitmap with it and shows
 * it. On Android's y-down canvas, negative angles turn counter-clockwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class RotateLeftClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public RotateLeftClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = activity.sourceBitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        // The rotation swaps width and height, so a 400x300 photo becomes 300x400. The final true
        // enables bitmap filtering.
        activity.sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        activity.subImage.setImageBitmap(activity.sourceBitmap);
    }
}
