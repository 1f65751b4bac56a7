package unnamed;

import android.net.Uri;

/**
 * The picked image that the home screen hands to the editor; null when the editor is to read the
 * camera file instead.
 */
public class SelectedImage {
    public static Uri uri;
}
