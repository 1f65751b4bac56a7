/*
 * A sticker tab showing the images of the "love" asset folder.
 */
package unnamed;

public class LoveStickerFragment extends StickerFragment {
    public LoveStickerFragment() {
        super("love");
    }
}
