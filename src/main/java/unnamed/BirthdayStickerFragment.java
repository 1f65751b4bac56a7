/*
 * A sticker fragment whose only setting is the "birthday" key given to StickerFragment.
 */
package unnamed;

public class BirthdayStickerFragment extends StickerFragment {
    public BirthdayStickerFragment() {
        super("birthday");
    }
}
