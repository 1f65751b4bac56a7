/*
 * Static helpers for the editor's images and colours. loadBitmaps decodes every file of an asset
 * folder, and loadColors supplies a fixed palette. sharedBitmap holds a single bitmap that other
 * screens can read.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceLoader {
    /** The capture of the edit area that saveImage keeps. */
    public static Bitmap sharedBitmap;

    /** The decoded images of an asset folder, in name order. */
    public static List<Bitmap> loadBitmaps(Context context, String assetFolder) {
        List<Bitmap> bitmaps = new ArrayList<>();
        AssetManager assets = context.getAssets();
        try {
            // Returns an empty array for a missing or empty folder, which gives an empty list.
            String[] names = assets.list(assetFolder);
            // Sorting is by string, so for example "10.png" comes before "2.png".
            Arrays.sort(names);
            for (String name : names) {
                InputStream in = assets.open(assetFolder + "/" + name);
                // decodeStream returns null for files it cannot read.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Skipped files shift later positions, so a list index need not match the file's
                // place in the folder.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmaps;
    }

    /** The fixed palette of the colour lists, as ARGB ints. */
    public static ArrayList<Integer> loadColors() {
        // Twenty opaque colours, each with alpha FF.
        int[] palette = {
                0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFF616161, 0xFFE0E0E0,
                0xFFFF0000, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF8BC34A,
                0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFF673AB7,
                0xFFE91E63, 0xFFF8BBD0, 0xFF795548, 0xFFFFC107, 0xFF009688,
        };
        ArrayList<Integer> colors = new ArrayList<>();
        for (int color : palette) {
            colors.add(color);
        }
        return colors;
    }
}
