/*
 * A sticker fragment whose only setting is the "animal" key given to StickerFragment.
 */
package unnamed;

public class AnimalStickerFragment extends StickerFragment {
    public AnimalStickerFragment() {
        super("animal");
    }
}
