/*
 * A sticker tab showing the images of the "emoji" asset folder.
 */
package unnamed;

public class EmojiStickerFragment extends StickerFragment {
    public EmojiStickerFragment() {
        super("emoji");
    }
}
