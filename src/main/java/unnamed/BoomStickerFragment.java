/*
 * A sticker fragment whose only setting is the "boom" key given to StickerFragment.
 */
package unnamed;

public class BoomStickerFragment extends StickerFragment {
    public BoomStickerFragment() {
        super("boom");
    }
}
