/*
 * A sticker tab showing the images of the "number" asset folder.
 */
package unnamed;

public class NumberStickerFragment extends StickerFragment {
    public NumberStickerFragment() {
        super("number");
    }
}
